package com.weibo.freshcity.ui.activity;

/**
 * Runnable whose only work is calling disablePermanentMenuKey on the activity when it runs.
 */
final class ShopRatingMenuKeyRunnable implements Runnable {
    private final ShopRatingActivity activity;

    private ShopRatingMenuKeyRunnable(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ShopRatingActivity activity) {
        return new ShopRatingMenuKeyRunnable(activity);
    }

    @Override
    public void run() {
        activity.disablePermanentMenuKey();
    }
}
