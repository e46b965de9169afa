/*
 * Runnable bound to one MyPublishActivity whose run calls refreshIfConnected. Any connectivity
 * test happens inside that method, so this task adds no condition of its own.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MyPublishRefreshIfConnectedRunnable implements Runnable {
    private final MyPublishActivity activity;

    private MyPublishRefreshIfConnectedRunnable(MyPublishActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MyPublishActivity activity) {
        return new MyPublishRefreshIfConnectedRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshIfConnected();
    }
}
