/*
 * Runnable that calls refreshIfLoggedIn on the DraftBoxActivity fixed at creation each time it
 * runs, keeping that activity referenced while the runnable is held.
 */
package com.weibo.freshcity.ui.activity;


final class DraftBoxRefreshRunnable implements Runnable {
    private final DraftBoxActivity activity;

    private DraftBoxRefreshRunnable(DraftBoxActivity draftBoxActivity) {
        this.activity = draftBoxActivity;
    }

    public static Runnable create(DraftBoxActivity activity) {
        return new DraftBoxRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.refreshIfLoggedIn();
    }
}
