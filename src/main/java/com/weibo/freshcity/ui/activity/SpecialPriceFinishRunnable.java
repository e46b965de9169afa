/*
 * Wraps one ProductSpecialPriceActivity as a Runnable that finishes it when run, letting the close
 * be queued or delayed.
 */
package com.weibo.freshcity.ui.activity;

final class SpecialPriceFinishRunnable implements Runnable {
    private final ProductSpecialPriceActivity activity;

    private SpecialPriceFinishRunnable(final ProductSpecialPriceActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final ProductSpecialPriceActivity activity) {
        return new SpecialPriceFinishRunnable(activity);
    }

    /**
     * Calls the standard Activity.finish on the captured activity and does nothing else.
     */
    @Override
    public void run() {
        activity.finish();
    }
}
