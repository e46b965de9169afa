/*
 * A Runnable that, when run, calls hideOverlappingViews on the FavoriteVideoItem captured at
 * creation. The private constructor leaves create as the only way to build one.
 */
package com.weibo.freshcity.ui.adapter.item;

final class FavoriteVideoTask implements Runnable {
    private final FavoriteVideoItem item;

    private FavoriteVideoTask(FavoriteVideoItem favoriteVideoItem) {
        this.item = favoriteVideoItem;
    }

    public static Runnable create(FavoriteVideoItem item) {
        return new com.weibo.freshcity.ui.adapter.item.FavoriteVideoTask(item);
    }

    @Override
    public void run() {
        this.item.hideOverlappingViews();
    }
}
