/*
 * Runnable bound to one MyPublishActivity that calls disablePermanentMenuKey when run, allowing
 * that step to be queued as a deferred task.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MyPublishMenuKeyRunnable implements Runnable {
    private final MyPublishActivity activity;

    private MyPublishMenuKeyRunnable(MyPublishActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MyPublishActivity activity) {
        return new MyPublishMenuKeyRunnable(activity);
    }

    @Override
    public void run() {
        activity.disablePermanentMenuKey();
    }
}
