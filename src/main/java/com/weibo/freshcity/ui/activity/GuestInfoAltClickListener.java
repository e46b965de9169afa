package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

final class GuestInfoAltClickListener implements View.OnClickListener {

    private final GuestActivity activity;
    /**
     * Fixed at creation, so each click hands this same UserInfo to copyQq regardless of later
     * changes in the activity.
     */
    private final UserInfo info;

    private GuestInfoAltClickListener(GuestActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static View.OnClickListener create(GuestActivity activity, UserInfo info) {
        return new GuestInfoAltClickListener(activity, info);
    }

    @Override
    public void onClick(final View v) {
        activity.copyQq(info, v);
    }

}
