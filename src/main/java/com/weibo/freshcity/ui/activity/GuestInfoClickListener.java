/*
 * Binds one UserInfo to a click and hands it, with the clicked view, to GuestActivity.copyWeixin.
 * The info is fixed at creation, so a reused view must get a new listener when its user changes.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

final class GuestInfoClickListener implements View.OnClickListener {

    private final GuestActivity activity;
    private final UserInfo info;

    private GuestInfoClickListener(GuestActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static View.OnClickListener create(GuestActivity activity, UserInfo info) {
        return new GuestInfoClickListener(activity, info);
    }

    @Override
    public void onClick(final View v) {
        activity.copyWeixin(info, v);
    }

}
