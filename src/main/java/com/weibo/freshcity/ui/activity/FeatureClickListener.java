package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Click listener forwarding the clicked view to onShareClick on the FeatureActivity it was
 * created with.
 */
final class FeatureClickListener implements View.OnClickListener {
    private final FeatureActivity activity;

    private FeatureClickListener(FeatureActivity featureActivity) {
        this.activity = featureActivity;
    }

    public static View.OnClickListener create(FeatureActivity activity) {
        return new FeatureClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onShareClick(view);
    }
}
