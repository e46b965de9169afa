/*
 * Runnable holding a FeedBaseItem and one of its FeedViewHolders. Running it calls the item's
 * hidePoiOverflow on that holder, so the call can be queued and done later against the same
 * holder.
 */
package com.weibo.freshcity.ui.adapter.item;

final class FeedHolderRunnable implements Runnable {
    private final FeedBaseItem item;
    private final FeedBaseItem.FeedViewHolder holder;

    private FeedHolderRunnable(FeedBaseItem feedBaseItem, FeedBaseItem.FeedViewHolder viewHolder) {
        this.item = feedBaseItem;
        this.holder = viewHolder;
    }

    public static Runnable create(FeedBaseItem feedBaseItem, FeedBaseItem.FeedViewHolder viewHolder) {
        return new FeedHolderRunnable(feedBaseItem, viewHolder);
    }

    @Override
    public void run() {
        this.item.hidePoiOverflow(this.holder);
    }
}
