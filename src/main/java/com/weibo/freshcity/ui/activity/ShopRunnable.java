/*
 * When run, calls disablePermanentMenuKey on the shop activity given to create; whoever posts the
 * runnable decides the timing.
 */
package com.weibo.freshcity.ui.activity;


final class ShopRunnable implements Runnable {
    private final ShopActivity activity;

    private ShopRunnable(ShopActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ShopActivity activity) {
        return new ShopRunnable(activity);
    }

    @Override
    public void run() {
        activity.disablePermanentMenuKey();
    }
}
