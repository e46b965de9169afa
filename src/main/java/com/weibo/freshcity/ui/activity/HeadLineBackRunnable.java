/*
 * A Runnable that calls onBackPressed on the held HeadLineActivity. This turns the back action
 * into a task that can be posted or passed on as a callback.
 */
package com.weibo.freshcity.ui.activity;

final class HeadLineBackRunnable implements Runnable {

    private final HeadLineActivity activity;

    private HeadLineBackRunnable(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(HeadLineActivity activity) {
        return new HeadLineBackRunnable(activity);
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }

}
