/*
 * Routes a click to the activity's onSiteClick and passes the clicked view; the activity set by
 * create is the only state and never changes afterwards.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class PublishFreshSiteClickListener implements View.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshSiteClickListener(PublishFreshActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PublishFreshActivity activity) {
        return new PublishFreshSiteClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSiteClick(view);
    }
}
