/*
 * Runnable bound to one FeedFreshHandpickItem. Running it calls applyGridSize on that item, so
 * grid sizing can be queued and redone later.
 */
package com.weibo.freshcity.ui.adapter.item;

final class HandpickRefreshRunnable implements Runnable {
    private final FeedFreshHandpickItem item;

    private HandpickRefreshRunnable(FeedFreshHandpickItem feedFreshHandpickItem) {
        this.item = feedFreshHandpickItem;
    }

    public static Runnable create(FeedFreshHandpickItem feedFreshHandpickItem) {
        return new HandpickRefreshRunnable(feedFreshHandpickItem);
    }

    @Override
    public void run() {
        this.item.applyGridSize();
    }
}
