/*
 * Click listener that forwards the clicked view to onDetailClick on its VideoDetailActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class VideoDetailClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private VideoDetailClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VideoDetailActivity activity) {
        // Each call returns a new instance bound to that activity, and because the constructor is
        // private this is the only entry point.
        return new VideoDetailClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onDetailClick(v);
    }
}
