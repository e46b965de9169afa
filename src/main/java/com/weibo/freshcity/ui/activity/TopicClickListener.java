/*
 * Click listener that forwards the clicked view to setupContentView on its TopicActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class TopicClickListener implements View.OnClickListener {
    /**
     * This is a strong reference, so the activity stays reachable for as long as this listener is
     * reachable.
     */
    private final TopicActivity activity;

    private TopicClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TopicActivity activity) {
        return new TopicClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.setupContentView(v);
    }
}
