/*
 * Click listener set on LoadMoreListView's footer; each click goes to that list's onFooterClick,
 * which starts a load unless one is already running.
 */
package com.weibo.freshcity.ui.widget;

import android.view.View;

// ListView
final class LoadMoreClickListener implements View.OnClickListener {
    private final LoadMoreListView view;

    private LoadMoreClickListener(LoadMoreListView view) {
        this.view = view;
    }

    public static View.OnClickListener create(LoadMoreListView view) {
        return new LoadMoreClickListener(view);
    }

    @Override
    public void onClick(View view) {
        this.view.onFooterClick(view);
    }
}
