package com.weibo.freshcity.ui.activity;

/**
 * Wraps disablePermanentMenuKey as a Runnable so the call can be posted and deferred.
 */
final class GuestAltActionRunnable implements Runnable {

    private final GuestActivity activity;

    private GuestAltActionRunnable(GuestActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(GuestActivity activity) {
        return new GuestAltActionRunnable(activity);
    }

    @Override
    public void run() {
        activity.disablePermanentMenuKey();
    }

}
