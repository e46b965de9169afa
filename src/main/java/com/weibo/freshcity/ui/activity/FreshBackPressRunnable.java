/*
 * Runnable that calls onBackPressed on the FreshActivity fixed at creation each time it runs,
 * keeping that activity referenced while held.
 */
package com.weibo.freshcity.ui.activity;


final class FreshBackPressRunnable implements Runnable {
    private final FreshActivity activity;

    private FreshBackPressRunnable(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static Runnable create(FreshActivity activity) {
        return new FreshBackPressRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.onBackPressed();
    }
}
