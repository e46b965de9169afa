/*
 * Binds one UserInfo to a click: the info captured by create goes, with the clicked view, to
 * GuestActivity.copyQq. Each user shown needs its own instance, since the info field is fixed at
 * creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

final class GuestCopyQqClickListener implements View.OnClickListener {

    private final GuestActivity activity;
    private final UserInfo info;

    private GuestCopyQqClickListener(GuestActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static View.OnClickListener create(GuestActivity activity, UserInfo info) {
        return new GuestCopyQqClickListener(activity, info);
    }

    @Override
    public void onClick(final View v) {
        activity.copyQq(info, v);
    }

}
