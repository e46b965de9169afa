/*
 * Runnable that calls disablePermanentMenuKey on the ShopRatingActivity passed to create each time
 * it runs.
 */
package com.weibo.freshcity.ui.activity;

final class ShopRatingLoadRunnable implements Runnable {
    /**
     * A strong reference, kept until this runnable itself becomes unreachable.
     */
    private final ShopRatingActivity activity;

    private ShopRatingLoadRunnable(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ShopRatingActivity activity) {
        return new ShopRatingLoadRunnable(activity);
    }

    @Override
    public void run() {
        activity.disablePermanentMenuKey();
    }
}
