package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.net.RawApiRequest;

import java.util.Map;

/**
 * Reports a pay outcome of OrderPayActivity. Only a paid outcome (success) waits for the answer: it
 * closes the screen, offers a retry when the report could not be sent, and tells the user to check
 * later when the server refused it.
 */
final class PayResultReportRequest extends RawApiRequest {
    private final OrderPayActivity activity;
    private final Map<String, String> params;
    private final boolean success;
    private final String payResultJson;

    PayResultReportRequest(OrderPayActivity activity, int method, String url, String key, Map<String, String> params,
                           boolean success, String payResultJson) {
        super(method, url, key);
        this.activity = activity;
        this.params = params;
        this.success = success;
        this.payResultJson = payResultJson;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
        if (!success) {
            return;
        }
        activity.dismissLoadingDialog();
        if (errorCode == ErrorCode.SUCCESS) {
            activity.finish();
        } else {
            activity.showReportFailedDialog();
        }
    }

    @Override
    protected void onError(RequestError error) {
        if (success) {
            activity.dismissLoadingDialog();
            activity.showRetryReportDialog(payResultJson);
        }
    }
}
