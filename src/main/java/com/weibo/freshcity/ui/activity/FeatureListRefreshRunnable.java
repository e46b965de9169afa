package com.weibo.freshcity.ui.activity;


/**
 * Calls showNetworkError, but on a FeatureListActivity. The activity stays referenced while
 * this runnable is held.
 */
final class FeatureListRefreshRunnable implements Runnable {
    private final FeatureListActivity activity;

    private FeatureListRefreshRunnable(FeatureListActivity featureListActivity) {
        this.activity = featureListActivity;
    }

    public static Runnable create(FeatureListActivity activity) {
        return new FeatureListRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showNetworkError();
    }
}
