package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;


/**
 * Click listener bound to one UserInfo at creation. Each click passes that same reference, then
 * the clicked view, to onAuthorClick.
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
    public void onClick(View view) {
        this.activity.onAuthorClick(this.userInfo, view);
    }
}
