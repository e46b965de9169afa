/*
 * Runnable that calls reload on the FreshActivity given at creation each time it runs.
 */
package com.weibo.freshcity.ui.activity;

final class FreshReloadRunnable implements Runnable {
    private final FreshActivity activity;

    private FreshReloadRunnable(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static Runnable create(FreshActivity activity) {
        return new FreshReloadRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.reload();
    }
}
