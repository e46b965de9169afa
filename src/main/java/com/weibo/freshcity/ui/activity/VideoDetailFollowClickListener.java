/*
 * Click listener that forwards the clicked view to onFollowClick on its VideoDetailActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class VideoDetailFollowClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private VideoDetailFollowClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VideoDetailActivity activity) {
        return new VideoDetailFollowClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The view goes through unchanged, so the activity receives exactly the view that fired.
        activity.onFollowClick(v);
    }
}
