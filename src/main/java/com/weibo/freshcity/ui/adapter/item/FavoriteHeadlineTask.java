/*
 * A Runnable that, when run, calls hideOverlappingViews on the FavoriteHeadlineItem it was created
 * with. The constructor is private, so instances come only from create.
 */
package com.weibo.freshcity.ui.adapter.item;

final class FavoriteHeadlineTask implements Runnable {
    private final FavoriteHeadlineItem item;

    private FavoriteHeadlineTask(FavoriteHeadlineItem favoriteHeadlineItem) {
        this.item = favoriteHeadlineItem;
    }

    public static Runnable create(FavoriteHeadlineItem item) {
        return new com.weibo.freshcity.ui.adapter.item.FavoriteHeadlineTask(item);
    }

    @Override
    public void run() {
        this.item.hideOverlappingViews();
    }
}
