package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.manager.FreshOpsManager;


/**
 * Praise callback without a flag. Its four result arguments go unchanged to onReportResult,
 * whereas FreshPageLoadListener adds one in front.
 */
final class FreshPageRefreshListener implements FreshOpsManager.PraiseCallback {
    private final FreshActivity activity;

    private FreshPageRefreshListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static FreshOpsManager.PraiseCallback create(FreshActivity activity) {
        return new FreshPageRefreshListener(activity);
    }

    @Override
    public void onPraiseResult(boolean success, Fresh fresh, int action, ErrorCode errorCode) {
        this.activity.onReportResult(success, fresh, action, errorCode);
    }
}
