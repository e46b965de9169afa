/*
 * Click listener that forwards the clicked view to onBackClick on its TopicActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class TopicShareClickListener implements View.OnClickListener {
    private final TopicActivity activity;

    private TopicShareClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TopicActivity activity) {
        return new TopicShareClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The view is passed unchanged, and the listener adds no checks before the activity acts.
        activity.onBackClick(v);
    }
}
