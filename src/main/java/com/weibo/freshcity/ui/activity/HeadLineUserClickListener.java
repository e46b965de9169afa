/*
 * Binds one UserInfo to a click and passes it, with the clicked view, to
 * HeadLineActivity.onUserClick. The info is captured at creation, so a view that shows a different
 * user needs a fresh listener.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

final class HeadLineUserClickListener implements View.OnClickListener {

    private final HeadLineActivity activity;
    private final UserInfo info;

    private HeadLineUserClickListener(HeadLineActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static View.OnClickListener create(HeadLineActivity activity, UserInfo info) {
        return new HeadLineUserClickListener(activity, info);
    }

    @Override
    public void onClick(final View v) {
        activity.onUserClick(info, v);
    }

}
