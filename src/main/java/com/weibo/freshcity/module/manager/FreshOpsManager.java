/*
 * Sends one operation on a fresh post to the server and reports the outcome through
 * PraiseCallback. operate checks the network first, builds a signed request with the post id and
 * action type, and maps the returned ErrorCode to a success flag. Only SUCCESS also broadcasts the
 * change locally through sendFreshAction. Each path calls the callback at most once, and a null
 * callback is allowed.
 */
package com.weibo.freshcity.module.manager;

import android.content.Intent;
import android.os.Bundle;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.PraiseResult;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.UiUtils;

public class FreshOpsManager {
    public static void operate(final Fresh fresh, final int actionType, final PraiseCallback callback) {
        // Without a network the user sees a toast and the callback gets FAILED at once, and no
        // request is sent.
        if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            UiUtils.showToast(R.string.network_error);
            notifyPraiseFailed(fresh, callback, actionType, ErrorCode.FAILED);
            return;
        }

        final long freshId = fresh.id;
        ApiRequest.reportError(freshId);
        RequestParams params = new RequestParams();
        params.put("fresh_id", freshId);
        params.put("", actionType);
        String url = RequestSigner.buildSignedUrl(ApiUrls.freshOps, params);
        // The request is tagged with the post id through executeWithTag, so requests for the same
        // post share one tag.
        new TypedApiRequest<PraiseResult>(url) {
            @Override
            protected void onError(RequestError error) {
                notifyPraiseFailed(fresh, callback, actionType, ErrorCode.FAILED);
            }

            @Override
            protected void deliver(ApiResponse<PraiseResult> response, ErrorCode error) {
                switch (error) {
                    // SUCCESS is the only outcome that broadcasts, so listening screens update
                    // only for a change this call made.
                    case SUCCESS:
                        sendFreshAction(fresh, actionType);
                        if (callback != null) {
                            callback.onPraiseResult(true, fresh, actionType, error);
                        }
                        break;
                    // The operation had already been done, so it counts as success but sends no
                    // broadcast.
                    case DUPLICATED_OPERATION:
                        if (callback != null) {
                            callback.onPraiseResult(true, fresh, actionType, error);
                        }
                        break;
                    // Reported as a failure; the code passed along lets the caller tell a reached
                    // limit from other errors.
                    case OVER_THE_LIMIT:
                        if (callback != null) {
                            callback.onPraiseResult(false, fresh, actionType, error);
                        }
                        break;
                    default:
                        notifyPraiseFailed(fresh, callback, actionType, error);
                        break;
                }
            }
        }.executeWithTag(freshId);
    }

    private static void notifyPraiseFailed(Fresh fresh, PraiseCallback callback, int actionType, ErrorCode error) {
        if (callback != null) {
            callback.onPraiseResult(false, fresh, actionType, error);
        }
    }

    private static void sendFreshAction(Fresh fresh, int actionType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_model", fresh);

        Intent intent = new Intent();
        // Action type 3 broadcasts a delete and 4 a report; the post travels in the extras under
        // key_model for receivers to match.
        switch (actionType) {
            case 3:
                intent.setAction("com.weibo.freshcity.FRESH_DELETE");
                break;
            case 4:
                intent.setAction("com.weibo.freshcity.FRESH_REPORT");
                break;
        }
        intent.putExtras(bundle);

        LocalBroadcastHelper.sendBroadcast(intent);
    }

    /**
     * success is true for SUCCESS and DUPLICATED_OPERATION; error carries the server code, or
     * FAILED when there is no network or the request errs.
     */
    public interface PraiseCallback {
        void onPraiseResult(boolean success, Fresh fresh, int actionType, ErrorCode error);
    }
}
