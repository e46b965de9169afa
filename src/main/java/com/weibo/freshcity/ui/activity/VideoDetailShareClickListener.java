/*
 * Click listener that forwards the clicked view to onCommentEmptyClick on its VideoDetailActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class VideoDetailShareClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private VideoDetailShareClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VideoDetailActivity activity) {
        return new VideoDetailShareClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed as is, and no other state from this listener reaches the
        // activity.
        activity.onCommentEmptyClick(v);
    }
}
