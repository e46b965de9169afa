/*
 * Routes a click to the activity's onPublishClick and passes the clicked view; the activity set by
 * create is the only state and never changes afterwards.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class PublishFreshPublishClickListener implements View.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshPublishClickListener(PublishFreshActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PublishFreshActivity activity) {
        return new PublishFreshPublishClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onPublishClick(view);
    }
}
