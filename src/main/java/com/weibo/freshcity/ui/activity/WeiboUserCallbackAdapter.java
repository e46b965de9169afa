package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.module.user.login.LoginCallback;

/**
 * Adapts the login callback to the activity. onResult's id and payload reach onAuthResult
 * unchanged, with no type check on result.
 */
final class WeiboUserCallbackAdapter implements LoginCallback {

    private final GetWeiboUserActivity activity;

    private WeiboUserCallbackAdapter(GetWeiboUserActivity activity) {
        this.activity = activity;
    }

    public static LoginCallback create(GetWeiboUserActivity activity) {
        return new WeiboUserCallbackAdapter(activity);
    }

    @Override
    public void onResult(final int type, final Object result) {
        activity.onAuthResult(type, result);
    }

}
