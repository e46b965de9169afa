/*
 * Wraps one PublishFreshActivity as a Runnable whose run calls its adjustContentHeight, so the
 * adjustment can be queued or delayed.
 */
package com.weibo.freshcity.ui.activity;

final class PublishFreshRefreshRunnable implements Runnable {
    private final PublishFreshActivity activity;

    private PublishFreshRefreshRunnable(final PublishFreshActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is captured now and used whenever run is eventually called.
     */
    public static Runnable create(final PublishFreshActivity activity) {
        return new PublishFreshRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.adjustContentHeight();
    }
}
