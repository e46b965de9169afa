package com.weibo.freshcity.ui;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.net.RawApiRequest;

/**
 * RegisterActivity's password reset (type 2). Once the server takes the new password, the phone
 * login screen comes back with the number filled in; otherwise the server's reason is shown.
 */
final class ResetPasswordRequest extends RawApiRequest {
    private final RegisterActivity activity;

    ResetPasswordRequest(RegisterActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
        if (ErrorCode.SUCCESS == errorCode) {
            activity.showToastRes(R.string.operation_success);
            LoginPhoneActivity.start(activity, activity.getPhone());
        } else {
            activity.showToast(errorCode.getMessage());
        }
    }

    @Override
    protected void onError(RequestError error) {
        activity.showToastRes(R.string.operation_failed);
    }
}
