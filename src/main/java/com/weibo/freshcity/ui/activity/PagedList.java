package com.weibo.freshcity.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;

import java.util.List;

/**
 * A paged list screen that PageTask and NextPageTask fill. The show* methods are BaseActivity's.
 */
public interface PagedList<T> {
    SwipeRefreshLayout refreshLayout();

    LoadMoreListView listView();

    BaseListAdapter<T> listAdapter();

    /**
     * Called once a page is in the adapter; first is true for the page that replaced the list.
     */
    default void onPageLoaded(List<T> items, boolean first) {
    }

    /**
     * Called when a next page failed. A screen that counts pages steps back here, so the next
     * load-more asks for the same page again.
     */
    default void onNextPageFailed() {
    }

    void showEmptyState();

    void showContentState();

    void showNetworkErrorState();

    void showToastRes(int resId);
}
