/*
 * Runnable that calls hideOverlappingViews on the bound FavoriteFreshItem when run, so that call
 * can be posted for later execution.
 */
package com.weibo.freshcity.ui.adapter.item;


final class FavoriteFreshRefreshTask implements Runnable {
    private final FavoriteFreshItem item;

    private FavoriteFreshRefreshTask(FavoriteFreshItem item) {
        this.item = item;
    }

    /**
     * Each call wraps the given item in a new task.
     */
    public static Runnable create(FavoriteFreshItem item) {
        return new FavoriteFreshRefreshTask(item);
    }

    @Override
    public void run() {
        this.item.hideOverlappingViews();
    }
}
