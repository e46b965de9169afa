/*
 * A Runnable that calls GuestActivity.disablePermanentMenuKey when run. This lets the call be
 * deferred by posting it rather than made inline.
 */
package com.weibo.freshcity.ui.activity;

final class GuestMenuKeyRunnable implements Runnable {

    private final GuestActivity activity;

    private GuestMenuKeyRunnable(GuestActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(GuestActivity activity) {
        return new GuestMenuKeyRunnable(activity);
    }

    @Override
    public void run() {
        activity.disablePermanentMenuKey();
    }

}
