/*
 * Sends a praise request for any of four feed content types and spreads the outcome. `praise`
 * first checks connectivity, then derives the content id, the author and a signed request URL from
 * the feed's content type. It tags the request with the content id. The response code chooses what
 * follows. Only on `SUCCESS` does it record analytics, send a local `ADD_PRAISE` broadcast, show a
 * credit toast and refresh notification counts. For every path the optional `PraiseCallback` hears
 * whether the feed should now count as praised.
 */
package com.weibo.freshcity.module.manager;

import android.content.Intent;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.PraiseResult;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CreditToast;

public class PraiseManager {

    /**
     * In the shown code `success` is true for `SUCCESS` and `DUPLICATED_OPERATION`, and false for
     * every other code, when offline, and on request errors.
     */
    public interface PraiseCallback {

        void onPraiseResult(boolean success, Feed feed, ErrorCode errorCode);
    }

    public static void praise(final Feed feed, final String tag, final PraiseCallback callback) {
        // Offline: the user gets a toast and the callback gets `FAILED`, and no request is made.
        if (!NetworkUtils.isConnected(FreshCityApplication.instance)) {
            UiUtils.showToast(R.string.network_error);
            notifyPraiseFailed(feed, callback, ErrorCode.FAILED);
            return;
        }

        // The id is 0 for a content type none of the switch cases match. It serves both as the
        // analytics value and as the request tag.
        final long contentId = getContentId(feed);
        ApiRequest.reportError(contentId);

        // The author is resolved before sending so the success branch can compare it with the
        // logged-in user without looking at the feed again.
        final UserInfo authorAccount = getAuthorAccount(feed);
        String url = buildPraiseParams(feed);
        new TypedApiRequest<PraiseResult>(url) {

            @Override
            protected void deliver(ApiResponse<PraiseResult> apiResponse, ErrorCode errorCode) {
                switch (errorCode) {
                    case SUCCESS:
                        // 点赞
                        AnalyticsManager.track("article_mark", contentId, "1");

                        // `praiseResult` stays null when the response or its data is missing. In
                        // that case the broadcast carries no `key_result`, and neither the credit
                        // toast nor the first count refresh runs.
                        PraiseResult praiseResult = null;
                        Intent intent = new Intent();
                        intent.putExtra("key_model", feed);
                        intent.putExtra("key_tag", tag);
                        intent.setAction("com.weibo.freshcity.ADD_PRAISE");
                        if (apiResponse != null && apiResponse.data != null) {
                            praiseResult = apiResponse.data;
                            intent.putExtra("key_result", apiResponse.data);

                        }
                        // The local broadcast goes out before the callback, so receivers and the
                        // caller both learn of the same praise.
                        LocalBroadcastHelper.sendBroadcast(intent);

                        if (callback != null) {
                            callback.onPraiseResult(true, feed, errorCode);
                        }

                        if (praiseResult != null) {
                            int creditUserAdd = praiseResult.creditUserAdd;
                            int creditAuthorAdd = praiseResult.creditAuthorAdd;
                            if (creditUserAdd > 0 || creditAuthorAdd > 0) {
                                CreditToast creditToast = CreditToast.create();
                                if (creditUserAdd > 0 && creditAuthorAdd <= 0) {
                                    creditToast.setTitle(R.string.praise_success);
                                    creditToast.setTextLine2(FreshCityApplication.instance.getString
                                            (R.string.credit_add, creditUserAdd));

                                } else if (creditUserAdd > 0 && creditAuthorAdd > 0) {
                                    creditToast.setTitle(R.string.praise_thanks);
                                    creditToast.setTextLine2(FreshCityApplication.instance.getString
                                            (R.string.user_credit_add, creditUserAdd));
                                    creditToast.setTextLine3(FreshCityApplication.instance.getString
                                            (R.string.author_credit_add, creditAuthorAdd));
                                } else if (creditUserAdd <= 0 && creditAuthorAdd > 0) {
                                    creditToast.setTitle(R.string.praise_thanks);
                                    creditToast.setTextLine3(FreshCityApplication.instance.getString
                                            (R.string.author_credit_add, creditAuthorAdd));
                                }
                                creditToast.setImage(R.drawable.icon_point).show();
                            }

                            // Counts are refreshed whenever a praise result came back, whether or
                            // not any credit was granted.
                            NotifyCountManager.getInstance().refreshCounts();
                        }

                        // Praising content whose author is the logged-in user refreshes counts
                        // here as well, independently of the refresh above.
                        if (authorAccount != null && authorAccount.equals(LoginManager.getInstance()
                                .getUser())) {
                            NotifyCountManager.getInstance().refreshCounts();
                        }
                        break;
                    // A repeated praise reports success to the callback but skips analytics, the
                    // broadcast and the toasts.
                    case DUPLICATED_OPERATION:
                        if (callback != null) {
                            callback.onPraiseResult(true, feed, errorCode);
                        }
                        break;
                    // Over the limit reports failure to the callback and shows nothing else.
                    case OVER_THE_LIMIT:
                        if (callback != null) {
                            callback.onPraiseResult(false, feed, errorCode);
                        }
                        break;
                    // Expired session: the order is a message toast, a logout, a login prompt on
                    // the top activity, and then a failed result to the callback.
                    case INVALID_SESSION_ID:
                        UiUtils.showToast(errorCode.getMessage());
                        LoginManager.getInstance().logout();
                        showLoginDialog();
                        if (callback != null) {
                            callback.onPraiseResult(false, feed, errorCode);
                        }
                        break;
                    // Any other code, `FAILED` included, is passed to the callback unchanged as a
                    // failure.
                    default:
                        notifyPraiseFailed(feed, callback, errorCode);
                        break;
                }
            }

            @Override
            protected void onError(RequestError e) {
                notifyPraiseFailed(feed, callback, ErrorCode.FAILED);
            }
        }.executeWithTag(contentId);
    }

    /**
     * Does nothing when no activity is on top, so the login prompt can be silently skipped.
     */
    private static void showLoginDialog() {
        BaseActivity activity = FreshCityApplication.instance.getTopActivity();
        if (activity != null) {
            LoginFragment.showLogin(activity);
        }
    }

    /**
     * Casts by content type. An unmatched type leaves the id at 0 rather than throwing.
     */
    private static long getContentId(Feed feed) {
        long contentId = 0;
        switch (feed.getContentType()) {
            case Feed.TYPE_ARTICLE:
                contentId = ((Article) feed).id;
                break;
            case Feed.TYPE_FRESH:
                contentId = ((Fresh) feed).id;
                break;
            case Feed.TYPE_HEADLINE:
                contentId = ((HeadLine) feed).id;
                break;
            case Feed.TYPE_VIDEO:
                contentId = ((FeedVideo) feed).id;
                break;
        }
        return contentId;
    }

    /**
     * The author field is `authorAccount` on articles and `account` on the other three types. An
     * unmatched type returns null, and the author-count refresh then never runs.
     */
    private static UserInfo getAuthorAccount(Feed feed) {
        UserInfo authorAccount = null;
        switch (feed.getContentType()) {
            case Feed.TYPE_ARTICLE:
                authorAccount = ((Article) feed).authorAccount;
                break;
            case Feed.TYPE_FRESH:
                authorAccount = ((Fresh) feed).account;
                break;
            case Feed.TYPE_VIDEO:
                authorAccount = ((FeedVideo) feed).account;
                break;
            case Feed.TYPE_HEADLINE:
                authorAccount = ((HeadLine) feed).account;
                break;
        }
        return authorAccount;
    }

    /**
     * Each known type sends its own id and content type name. An unmatched type gets a signed URL
     * with no content parameters.
     */
    private static String buildPraiseParams(Feed feed) {
        RequestParams params = new RequestParams();
        switch (feed.getContentType()) {
            case Feed.TYPE_ARTICLE:
                Article article = (Article) feed;
                params.put("content_id", article.id);
                params.put("content_type", article.getContentTypeName());
                break;
            case Feed.TYPE_FRESH:
                Fresh fresh = (Fresh) feed;
                params.put("content_id", fresh.id);
                params.put("content_type", fresh.getContentTypeName());
                break;
            case Feed.TYPE_VIDEO:
                FeedVideo video = (FeedVideo) feed;
                params.put("content_id", video.id);
                params.put("content_type", video.getContentTypeName());
                break;
            case Feed.TYPE_HEADLINE:
                HeadLine headLine = (HeadLine) feed;
                params.put("content_id", headLine.id);
                params.put("content_type", headLine.getContentTypeName());
                break;
        }
        return RequestSigner.buildSignedUrl(ApiUrls.praiseAdd, params);
    }

    /**
     * Null-safe failure report, shared by the offline path, the default response case and
     * transport errors.
     */
    private static void notifyPraiseFailed(final Feed feed, final PraiseCallback callback,
                                           final ErrorCode errorCode) {
        if (callback != null) {
            callback.onPraiseResult(false, feed, errorCode);
        }
    }

}
