package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * Click listener that forwards the clicked view to the splash activity's onSkipClick.
 */
final class SplashActionClickListener implements View.OnClickListener {
    private final SplashActivity activity;

    private SplashActionClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SplashActivity activity) {
        return new SplashActionClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSkipClick(v);
    }
}
