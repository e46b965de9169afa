/*
 * Runnable that calls searchFromInput on the SiteSearchActivity passed to create whenever it is
 * run.
 */
package com.weibo.freshcity.ui.activity;

final class SiteSearchResetRunnable implements Runnable {
    private final SiteSearchActivity activity;

    private SiteSearchResetRunnable(SiteSearchActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static Runnable create(SiteSearchActivity activity) {
        return new SiteSearchResetRunnable(activity);
    }

    @Override
    public void run() {
        activity.searchFromInput();
    }
}
