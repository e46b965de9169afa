/*
 * A Runnable that calls GuestActivity.stopAutoPlay when run, so the stop can be posted and carried
 * out later instead of being called inline.
 */
package com.weibo.freshcity.ui.activity;

final class GuestActionRunnable implements Runnable {

    private final GuestActivity activity;

    private GuestActionRunnable(GuestActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(GuestActivity activity) {
        return new GuestActionRunnable(activity);
    }

    @Override
    public void run() {
        activity.stopAutoPlay();
    }

}
