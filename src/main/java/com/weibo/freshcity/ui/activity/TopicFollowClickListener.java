/*
 * Click listener that forwards the clicked view to wrapWithErrorView on its TopicActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class TopicFollowClickListener implements View.OnClickListener {
    private final TopicActivity activity;

    private TopicFollowClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new listener bound to the given activity, since the constructor is
     * private.
     */
    public static View.OnClickListener create(TopicActivity activity) {
        return new TopicFollowClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.wrapWithErrorView(v);
    }
}
