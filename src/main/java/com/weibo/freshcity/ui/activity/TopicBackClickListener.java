package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * Click listener whose only action is the topic activity's onBackClick, called with the clicked
 * view.
 */
final class TopicBackClickListener implements View.OnClickListener {
    private final TopicActivity activity;

    private TopicBackClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TopicActivity activity) {
        return new TopicBackClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
