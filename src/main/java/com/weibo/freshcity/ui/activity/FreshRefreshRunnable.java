/*
 * Runnable that calls refreshShareMenu on the FreshActivity fixed at creation each time it runs,
 * passing no arguments.
 */
package com.weibo.freshcity.ui.activity;


final class FreshRefreshRunnable implements Runnable {
    private final FreshActivity activity;

    private FreshRefreshRunnable(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static Runnable create(FreshActivity activity) {
        return new FreshRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.refreshShareMenu();
    }
}
