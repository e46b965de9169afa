package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener bound to one UserInfo at creation. Each click passes that same reference, then
 * the clicked view, to onUserClick.
 */
final class FreshUserClickListener implements View.OnClickListener {
    private final FreshActivity activity;
    private final UserInfo userInfo;

    private FreshUserClickListener(FreshActivity freshActivity, UserInfo userInfo) {
        this.activity = freshActivity;
        this.userInfo = userInfo;
    }

    public static View.OnClickListener create(FreshActivity activity, UserInfo userInfo) {
        return new FreshUserClickListener(activity, userInfo);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.activity.onUserClick(this.userInfo, view);
    }
}
