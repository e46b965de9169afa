/*
 * Adds a feed item to, or removes it from, the user's favorites on the server and mirrors the
 * result on the item itself. collect and uncollect follow one flow. They refuse without a login
 * and build a signed URL for the item's content type. They send it tagged with the content id, and
 * on the response they update the item's isFavorite flag and the article favorite count. They then
 * report to the optional callback and broadcast the changed item locally. An invalid session logs
 * the user out and opens the login screen on the top activity. The private helpers switch on
 * getContentType and cast the feed to the matching class, so a feed reporting a listed type must
 * be that class.
 */
package com.weibo.freshcity.module.manager;

import android.content.Intent;
import android.os.Bundle;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;

public final class FeedCollectHelper {

    /**
     * The callback gets success true for SUCCESS and DUPLICATED_OPERATION; a null feed does
     * nothing and calls no callback.
     */
    public static void collect(final Feed feed, final FavoriteCallback callback) {
        if (feed != null) {
            // Without a login the callback gets INVALID_SESSION_ID at once and no request is sent;
            // unlike a server-side invalid session, no login screen is shown.
            if (!LoginManager.getInstance().isLoggedIn()) {
                if (callback != null) {
                    callback.onResult(false, feed, ErrorCode.INVALID_SESSION_ID);
                }
                return;
            }
            final long contentId = getContentId(feed);
            // Called with the same content id that tags the request below.
            ApiRequest.reportError(contentId);
            RawApiRequest request = new RawApiRequest(buildCollectUrl(feed, true)) {
                @Override
                protected void deliver(ApiResponse<String> response, ErrorCode error) {
                    switch (error) {
                        case SUCCESS:
                            increaseFavCount(feed); // fall through
                        // The item is already a favorite on the server: this is treated as
                        // success, but the count is not raised again. Listeners get the feed under
                        // key_model in an ADD_COLLECT broadcast.
                        case DUPLICATED_OPERATION:
                            setFavorite(feed, true);
                            if (callback != null) {
                                callback.onResult(true, feed, error);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("key_model", feed);
                            Intent intent = new Intent();
                            intent.setAction("com.weibo.freshcity.ADD_COLLECT");
                            intent.putExtras(bundle);
                            LocalBroadcastHelper.sendBroadcast(intent);
                            break;
                        // The item's favorite flag is left as it was.
                        case INVALID_SESSION_ID:
                            UiUtils.showToast(error.getMessage());
                            LoginManager.getInstance().logout();
                            showLogin();
                            if (callback != null) {
                                callback.onResult(false, feed, error);
                            }
                            break;
                        default:
                            // Any other error code leaves the item marked not favorite, even if it
                            // was marked before.
                            setFavorite(feed, false);
                            if (callback != null) {
                                callback.onResult(false, feed, error);
                            }
                            break;
                    }
                }

                @Override
                protected void onError(RequestError error) {
                    // A transport failure reaches the callback as FAILED, not as the request
                    // error.
                    setFavorite(feed, false);
                    if (callback != null) {
                        callback.onResult(false, feed, ErrorCode.FAILED);
                    }
                }
            };
            request.executeWithTag(contentId);
        }
    }

    /**
     * Mirror of collect. On success it clears the flag, lowers the article count and sends a
     * DEL_COLLECT broadcast; other failures set the flag back to true.
     */
    public static void uncollect(final Feed feed, final FavoriteCallback callback) {
        if (feed != null) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                if (callback != null) {
                    callback.onResult(false, feed, ErrorCode.INVALID_SESSION_ID);
                }
                return;
            }
            final long contentId = getContentId(feed);
            ApiRequest.reportError(contentId);
            RawApiRequest request = new RawApiRequest(buildCollectUrl(feed, false)) {
                @Override
                protected void deliver(ApiResponse<String> response, ErrorCode error) {
                    if (ErrorCode.SUCCESS == error) {
                        setFavorite(feed, false);
                        decreaseFavCount(feed);
                        if (callback != null) {
                            callback.onResult(true, feed, error);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("key_model", feed);
                        Intent intent = new Intent();
                        intent.setAction("com.weibo.freshcity.DEL_COLLECT");
                        intent.putExtras(bundle);
                        LocalBroadcastHelper.sendBroadcast(intent);
                    } else if (ErrorCode.INVALID_SESSION_ID == error) {
                        UiUtils.showToast(error.getMessage());
                        LoginManager.getInstance().logout();
                        showLogin();
                        if (callback != null) {
                            callback.onResult(false, feed, error);
                        }
                    } else {
                        setFavorite(feed, true);
                        if (callback != null) {
                            callback.onResult(false, feed, error);
                        }
                    }
                }

                @Override
                protected void onError(RequestError error) {
                    setFavorite(feed, true);
                    if (callback != null) {
                        callback.onResult(false, feed, ErrorCode.FAILED);
                    }
                }
            };
            request.executeWithTag(contentId);
        }
    }

    /**
     * Returns 0 for any content type not listed.
     */
    private static long getContentId(Feed feed) {
        long id = 0L;
        switch (feed.getContentType()) {
            case Feed.TYPE_FRESH:
                Fresh fresh = (Fresh) feed;
                id = fresh.id;
                break;
            case Feed.TYPE_ARTICLE:
                Article article = (Article) feed;
                id = article.id;
                break;
            case Feed.TYPE_POI:
                ArticlePOI articlePOI = (ArticlePOI) feed;
                id = articlePOI.id;
                break;
            case Feed.TYPE_HEADLINE:
                HeadLine headLine = (HeadLine) feed;
                id = headLine.id;
                break;
            case Feed.TYPE_VIDEO:
                FeedVideo video = (FeedVideo) feed;
                id = video.id;
                break;
        }
        return id;
    }

    /**
     * POI items use the pid parameter and their own add and cancel endpoints. The other types send
     * content_id plus their content type name to the shared favorite endpoints. An unlisted type
     * yields an empty URL.
     */
    private static String buildCollectUrl(Feed feed, boolean add) {
        String url = "";
        RequestParams args = new RequestParams();
        switch (feed.getContentType()) {
            case Feed.TYPE_FRESH:
                Fresh fresh = (Fresh) feed;
                args.put("content_id", fresh.id);
                args.put("content_type", fresh.getContentTypeName());
                url = add ? RequestSigner.buildSignedUrl(ApiUrls.favoriteAdd, args)
                        : RequestSigner.buildSignedUrl(ApiUrls.favoriteDelete, args);
                break;
            case Feed.TYPE_VIDEO:
                FeedVideo video = (FeedVideo) feed;
                args.put("content_id", video.id);
                args.put("content_type", video.getContentTypeName());
                url = add ? RequestSigner.buildSignedUrl(ApiUrls.favoriteAdd, args)
                        : RequestSigner.buildSignedUrl(ApiUrls.favoriteDelete, args);
                break;
            case Feed.TYPE_HEADLINE:
                HeadLine headLine = (HeadLine) feed;
                args.put("content_id", headLine.id);
                args.put("content_type", headLine.getContentTypeName());
                url = add ? RequestSigner.buildSignedUrl(ApiUrls.favoriteAdd, args)
                        : RequestSigner.buildSignedUrl(ApiUrls.favoriteDelete, args);
                break;
            case Feed.TYPE_ARTICLE:
                Article article = (Article) feed;
                args.put("content_id", article.id);
                args.put("content_type", article.getContentTypeName());
                url = add ? RequestSigner.buildSignedUrl(ApiUrls.favoriteAdd, args)
                        : RequestSigner.buildSignedUrl(ApiUrls.favoriteDelete, args);
                break;
            case Feed.TYPE_POI:
                ArticlePOI poi = (ArticlePOI) feed;
                args.put("pid", poi.id);
                url = add ? RequestSigner.buildSignedUrl(ApiUrls.poiFavoriteAdd, args)
                        : RequestSigner.buildSignedUrl(ApiUrls.poiFavoriteCancel, args);
                break;
        }
        return url;
    }

    private static void setFavorite(Feed feed, boolean favorite) {
        switch (feed.getContentType()) {
            case Feed.TYPE_FRESH:
                Fresh fresh = (Fresh) feed;
                fresh.isFavorite = favorite;
                break;
            case Feed.TYPE_ARTICLE:
                Article article = (Article) feed;
                article.isFavorite = favorite;
                break;
            case Feed.TYPE_POI:
                ArticlePOI poi = (ArticlePOI) feed;
                poi.isFavorite = favorite;
                break;
            case Feed.TYPE_HEADLINE:
                HeadLine headLine = (HeadLine) feed;
                headLine.isFavorite = favorite;
                break;
            case Feed.TYPE_VIDEO:
                FeedVideo video = (FeedVideo) feed;
                video.isFavorite = favorite;
                break;
        }
    }

    /**
     * Only articles keep a favorite count; other types are left unchanged.
     */
    private static void increaseFavCount(Feed feed) {
        switch (feed.getContentType()) {
            case Feed.TYPE_ARTICLE:
                Article article = (Article) feed;
                article.favCount++;
                break;
        }
    }

    private static void decreaseFavCount(Feed feed) {
        switch (feed.getContentType()) {
            case Feed.TYPE_ARTICLE:
                Article article = (Article) feed;
                // Floors at zero: 3 becomes 2, and 0 stays 0.
                article.favCount = article.favCount > 0 ? article.favCount - 1 : 0;
                break;
        }
    }

    private static void showLogin() {
        // With no top activity the logout still happens, but no login screen appears.
        BaseActivity activity = FreshCityApplication.instance.getTopActivity();
        if (activity != null) {
            LoginFragment.showLogin(activity);
        }
    }

    /**
     * Called from the request's deliver or onError, or synchronously from collect and uncollect
     * when not logged in.
     */
    public interface FavoriteCallback {
        void onResult(boolean success, Feed feed, ErrorCode errorCode);
    }
}
