/*
 * Runnable that calls showNetworkError on the ErrReportActivity fixed at creation; it adds no
 * logic of its own, so running it twice makes the call twice.
 */
package com.weibo.freshcity.ui.activity;


final class ErrReportRetryRunnable implements Runnable {
    private final ErrReportActivity activity;

    private ErrReportRetryRunnable(ErrReportActivity errReportActivity) {
        this.activity = errReportActivity;
    }

    public static Runnable create(ErrReportActivity activity) {
        return new ErrReportRetryRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.showNetworkError();
    }
}
