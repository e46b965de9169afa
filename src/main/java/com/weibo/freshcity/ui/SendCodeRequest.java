package com.weibo.freshcity.ui;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.net.RawApiRequest;

/**
 * Asks the server to text RegisterActivity's phone a code. When it is not sent, the count-down
 * stops so the user can ask again.
 */
final class SendCodeRequest extends RawApiRequest {
    private final RegisterActivity activity;

    SendCodeRequest(RegisterActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
        if (ErrorCode.SUCCESS == errorCode) {
            activity.showToastRes(R.string.send_success);
            return;
        }
        activity.showToastRes(ErrorCode.FREQUENTLY == errorCode ? R.string.send_smscode_frequently
                : ErrorCode.FORBIDDEN == errorCode ? R.string.send_smscode_over_limit : R.string.send_failed);
        activity.cancelCountDown();
    }

    @Override
    protected void onError(RequestError error) {
        activity.showToastRes(R.string.send_failed);
        activity.cancelCountDown();
    }
}
