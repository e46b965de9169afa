package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Routes clicks to onSiteClick. The activity stays reachable while any view keeps this listener.
 */
final class PublishFreshThirdClickListener implements View.OnClickListener {
    private final PublishFreshActivity activity;

    private PublishFreshThirdClickListener(PublishFreshActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PublishFreshActivity activity) {
        return new PublishFreshThirdClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSiteClick(view);
    }
}
