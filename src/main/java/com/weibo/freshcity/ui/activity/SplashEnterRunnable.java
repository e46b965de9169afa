/*
 * Runnable that calls showSiteFragment on the SplashActivity passed to create each time it runs.
 */
package com.weibo.freshcity.ui.activity;

final class SplashEnterRunnable implements Runnable {
    /**
     * A strong reference, kept for as long as the runnable lives.
     */
    private final SplashActivity activity;

    private SplashEnterRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new SplashEnterRunnable(activity);
    }

    @Override
    public void run() {
        activity.showSiteFragment();
    }
}
