/*
 * Runnable bound to one MainActivity that calls its checkUpdate when run, so the check can be
 * posted or scheduled as a task.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MainActivityRunnableF implements Runnable {
    private final MainActivity activity;

    private MainActivityRunnableF(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new MainActivityRunnableF(activity);
    }

    @Override
    public void run() {
        activity.checkUpdate();
    }
}
