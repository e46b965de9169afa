/*
 * Routes a click to the activity's onTopicClick and passes the clicked view; the activity set by
 * create is the only state and never changes afterwards.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class PublishFreshTopicClickListener implements View.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshTopicClickListener(PublishFreshActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PublishFreshActivity activity) {
        return new PublishFreshTopicClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onTopicClick(view);
    }
}
