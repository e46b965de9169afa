/*
 * Sets or clears a feed's essence status in two steps. setEssence shows a confirmation dialog, and
 * that dialog's confirm listener calls toggleEssence, which sends a signed request and reports the
 * outcome through EssenceCallback. Fresh feeds and articles use separate endpoints, chosen in
 * buildEssenceUrl. The callback may be null, and every notification checks it first.
 */
package com.weibo.freshcity.module.manager;

import android.content.Context;
import android.view.Gravity;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.ui.view.ListDialog;

public final class EssenceHelper {
    /**
     * isTop is the feed's current state. A value of 0 shows the dialog that sets the mark; any
     * other value shows the dialog that removes it.
     */
    public static void setEssence(final Context context, int isTop, final Feed feed, final EssenceCallback callback) {
        if (isTop == 0) {
            showEssenceDialog(context, callback, feed);
        } else {
            showCancelEssenceDialog(context, callback, feed);
        }
    }

    private static void showEssenceDialog(final Context context, final EssenceCallback callback, final Feed feed) {
        ListDialog.builder(context)
                .setMessage(R.string.essence_fresh_tip, Gravity.CENTER)
                .setNegativeButton(R.string.cancel, EssenceCancelListener.getInstance())
                .setPositiveButton(R.string.ok, EssenceConfirmListener.create(context, callback, feed))
                .create().show();
    }

    private static void showCancelEssenceDialog(final Context context, final EssenceCallback callback, final Feed feed) {
        ListDialog.builder(context)
                .setMessage(R.string.cancel_essence_fresh_tip, Gravity.CENTER)
                .setNegativeButton(R.string.cancel, CancelEssenceCancelListener.getInstance())
                .setPositiveButton(R.string.ok, CancelEssenceConfirmListener.create(context, callback, feed))
                .create().show();
    }

    /**
     * Without a network, the callback gets onNoNetwork and no request is made. Otherwise the
     * outcome arrives through onError or deliver.
     */
    static void toggleEssence(final Context context, boolean isTop, final EssenceCallback callback, final Feed feed) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onNoNetwork();
            }

            return;
        }

        String url = buildEssenceUrl(feed, isTop);
        new RawApiRequest(url) {
            @Override
            protected void onError(RequestError error) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            protected void deliver(ApiResponse<String> response, ErrorCode error) {
                // Server codes map to callbacks: SUCCESS to onSuccess, DUPLICATED_OPERATION to
                // onAlreadyDone, NO_PERMISSION to onNoPermission, and every other code to
                // onFailed, the same as a transport error.
                switch (error) {
                    case SUCCESS:
                        notifyEssenceResult(false, callback);
                        break;
                    case DUPLICATED_OPERATION:
                        notifyEssenceResult(true, callback);
                        break;
                    case NO_PERMISSION:
                        if (callback != null) {
                            callback.onNoPermission();
                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onFailed();
                        }
                        break;
                }
            }
        }.execute();
    }

    private static void notifyEssenceResult(boolean isAlreadyDone, EssenceCallback callback) {
        if (callback != null) {
            if (isAlreadyDone) {
                callback.onAlreadyDone();
            } else {
                callback.onSuccess();
            }
        }
    }

    /**
     * Picks freshTopSet for a Fresh and articleTopSet otherwise; a feed of neither type fails the
     * Article cast with ClassCastException. The feed's id and an action flag (1 to set, 2 to
     * clear) are added to the params before RequestSigner builds the signed URL.
     */
    private static String buildEssenceUrl(final Feed feed, boolean isTop) {
        String api = ApiUrls.articleTopSet;
        String freshRef = "", articleRef = "";
        long id;
        if (feed instanceof Fresh) {
            Fresh fresh = (Fresh) feed;
            api = ApiUrls.freshTopSet;
            id = fresh.id;
            articleRef = freshRef;
        } else {
            Article article = (Article) feed;
            id = article.id;
        }
        RequestParams params = new RequestParams();
        params.put(articleRef, id);
        params.put(freshRef, isTop ? 1 : 2);

        return RequestSigner.buildSignedUrl(api, params);
    }

    /**
     * Outcome listener for toggleEssence. Calls come either from the request's delivery or from
     * toggleEssence itself when offline.
     */
    public interface EssenceCallback {
        void onSuccess();

        void onAlreadyDone();

        void onNoPermission();

        void onNoNetwork();

        void onFailed();
    }
}
