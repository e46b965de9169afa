package com.weibo.freshcity.ui.activity;

/**
 * Runnable that scrolls the activity to the bottom each time it is run.
 */
final class ShopRatingScrollRunnable implements Runnable {
    private final ShopRatingActivity activity;

    private ShopRatingScrollRunnable(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ShopRatingActivity activity) {
        return new ShopRatingScrollRunnable(activity);
    }

    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
