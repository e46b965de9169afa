/*
 * Runnable that calls reloadDrafts on the DraftBoxActivity fixed at creation; it takes no
 * arguments, so every run repeats the same call.
 */
package com.weibo.freshcity.ui.activity;


final class DraftBoxUpdateRunnable implements Runnable {
    private final DraftBoxActivity activity;

    private DraftBoxUpdateRunnable(DraftBoxActivity draftBoxActivity) {
        this.activity = draftBoxActivity;
    }

    public static Runnable create(DraftBoxActivity activity) {
        return new DraftBoxUpdateRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.reloadDrafts();
    }
}
