/*
 * Runnable that calls scrollToBottom on the ShopRatingActivity passed to create, on whatever
 * thread runs it.
 */
package com.weibo.freshcity.ui.activity;

final class ShopRatingInitRunnable implements Runnable {
    private final ShopRatingActivity activity;

    private ShopRatingInitRunnable(ShopRatingActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain an instance.
     */
    public static Runnable create(ShopRatingActivity activity) {
        return new ShopRatingInitRunnable(activity);
    }

    @Override
    public void run() {
        activity.scrollToBottom();
    }
}
