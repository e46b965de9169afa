/*
 * Runnable that calls hideOverlappingViews on the bound FavoriteArticleItem when run, so that call
 * can be posted for later execution.
 */
package com.weibo.freshcity.ui.adapter.item;


final class FavoriteArticleRefreshTask implements Runnable {
    private final FavoriteArticleItem item;

    private FavoriteArticleRefreshTask(FavoriteArticleItem item) {
        this.item = item;
    }

    /**
     * Each call wraps the given item in a new task.
     */
    public static Runnable create(FavoriteArticleItem item) {
        return new FavoriteArticleRefreshTask(item);
    }

    @Override
    public void run() {
        this.item.hideOverlappingViews();
    }
}
