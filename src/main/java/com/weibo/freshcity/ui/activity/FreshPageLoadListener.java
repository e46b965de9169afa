package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.module.manager.FreshOpsManager;


/**
 * Praise callback carrying a flag fixed at creation. onDeleteResult receives that flag first, then
 * success, the Fresh, the action and the error code unchanged.
 */
final class FreshPageLoadListener implements FreshOpsManager.PraiseCallback {
    private final FreshActivity activity;
    private final boolean flag;

    private FreshPageLoadListener(FreshActivity freshActivity, boolean flag) {
        this.activity = freshActivity;
        this.flag = flag;
    }

    public static FreshOpsManager.PraiseCallback create(FreshActivity activity, boolean flag) {
        return new FreshPageLoadListener(activity, flag);
    }

    @Override
    public void onPraiseResult(boolean success, Fresh fresh, int action, ErrorCode errorCode) {
        this.activity.onDeleteResult(this.flag, success, fresh, action, errorCode);
    }
}
