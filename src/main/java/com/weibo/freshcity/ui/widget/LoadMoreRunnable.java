/*
 * Runnable posted by LoadMoreListView.triggerLoadMore; running it calls notifyLoadMore on the
 * list, which invokes its load-more listener if one is set.
 */
package com.weibo.freshcity.ui.widget;

// ListView post
final class LoadMoreRunnable implements Runnable {
    private final LoadMoreListView view;

    private LoadMoreRunnable(LoadMoreListView view) {
        this.view = view;
    }

    public static Runnable create(LoadMoreListView view) {
        return new LoadMoreRunnable(view);
    }

    @Override
    public void run() {
        view.notifyLoadMore();
    }
}
