/*
 * A Runnable wrapping HeadLineActivity.refreshPage, so the refresh can be posted and run later by
 * whatever executes it.
 */
package com.weibo.freshcity.ui.activity;

final class HeadLineActionRunnable implements Runnable {

    private final HeadLineActivity activity;

    private HeadLineActionRunnable(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(HeadLineActivity activity) {
        return new HeadLineActionRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshPage();
    }

}
