/*
 * When run, calls updateVideoPlay on the shop activity given to create; whoever posts the runnable
 * decides when this happens.
 */
package com.weibo.freshcity.ui.activity;


final class ShopRefreshRunnable implements Runnable {
    private final ShopActivity activity;

    private ShopRefreshRunnable(ShopActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ShopActivity activity) {
        return new ShopRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.updateVideoPlay();
    }
}
