/*
 * Runnable that calls loadFooter on the FreshActivity fixed at creation each time it runs, passing
 * no arguments.
 */
package com.weibo.freshcity.ui.activity;

final class FreshFooterRunnable implements Runnable {
    private final FreshActivity activity;

    private FreshFooterRunnable(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static Runnable create(FreshActivity activity) {
        return new FreshFooterRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.loadFooter();
    }
}
