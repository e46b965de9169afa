package com.weibo.freshcity.ui.activity;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that calls refreshIfLoggedIn on the given activity each time it runs. It keeps that
 * activity reachable while held.
 */
final class DraftBoxRefreshRunnable implements Runnable {
    private final DraftBoxActivity activity;

    private DraftBoxRefreshRunnable(DraftBoxActivity draftBoxActivity) {
        this.activity = draftBoxActivity;
    }

    public static Runnable create(DraftBoxActivity activity) {
        return new DraftBoxRefreshRunnable(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.activity.refreshIfLoggedIn();
    }
}
