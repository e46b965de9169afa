/*
 * Runnable bound to one MainActivity that calls clearExitPending when run, letting that call be
 * scheduled as a delayed or posted task.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MainClearExitRunnable implements Runnable {
    private final MainActivity activity;

    private MainClearExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new MainClearExitRunnable(activity);
    }

    @Override
    public void run() {
        activity.clearExitPending();
    }
}
