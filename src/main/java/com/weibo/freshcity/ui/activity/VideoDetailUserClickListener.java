/*
 * Click listener that calls onAuthorClick on its VideoDetailActivity with the UserInfo fixed at
 * creation and the clicked view.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.module.user.UserInfo;

final class VideoDetailUserClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;
    /**
     * The reference is bound once in create, so pointing a view at a different user needs a new
     * listener.
     */
    private final UserInfo user;

    private VideoDetailUserClickListener(VideoDetailActivity activity, UserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    public static View.OnClickListener create(VideoDetailActivity activity, UserInfo user) {
        return new VideoDetailUserClickListener(activity, user);
    }

    @Override
    public void onClick(View view) {
        // The user comes first and the view second, the reverse of the order a maintainer might
        // expect from onClick.
        activity.onAuthorClick(user, view);
    }
}
