package com.weibo.freshcity.ui.activity;


/**
 * Runnable that calls showNetworkError on the activity it holds each time it runs. It takes
 * no arguments.
 */
final class FeatureRefreshRunnable implements Runnable {
    private final FeatureActivity activity;

    private FeatureRefreshRunnable(FeatureActivity featureActivity) {
        this.activity = featureActivity;
    }

    public static Runnable create(FeatureActivity activity) {
        return new FeatureRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showNetworkError();
    }
}
