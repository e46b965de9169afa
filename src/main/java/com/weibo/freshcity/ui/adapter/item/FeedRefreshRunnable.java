/*
 * Runnable bound to one FeedFreshBaseItem. Running it calls that item's refreshTopics, so the
 * refresh can be queued and done later.
 */
package com.weibo.freshcity.ui.adapter.item;

final class FeedRefreshRunnable implements Runnable {
    private final FeedFreshBaseItem item;

    private FeedRefreshRunnable(FeedFreshBaseItem feedFreshBaseItem) {
        this.item = feedFreshBaseItem;
    }

    public static Runnable create(FeedFreshBaseItem feedFreshBaseItem) {
        return new FeedRefreshRunnable(feedFreshBaseItem);
    }

    @Override
    public void run() {
        this.item.refreshTopics();
    }
}
