package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * Click listener that forwards the clicked view to the splash activity's onAdClick.
 */
final class SplashClickListener implements View.OnClickListener {
    private final SplashActivity activity;

    private SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SplashActivity activity) {
        return new SplashClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onAdClick(v);
    }
}
