package com.weibo.freshcity.ui;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.net.IgnoreResultRequest;

/**
 * Records a share of DoingActivity's campaign; once the server takes it, the page reloads a second
 * later so it shows the state after sharing.
 */
final class ActivityShareRequest extends IgnoreResultRequest {
    private final DoingActivity activity;

    ActivityShareRequest(DoingActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
        if (errorCode == ErrorCode.SUCCESS) {
            activity.scheduleReload();
        }
    }
}
