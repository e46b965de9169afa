package com.weibo.freshcity.ui.adapter.base;

import android.view.View;

/**
 * Forwards clicks on the load-more row to the adapter, which decides whether a load starts.
 */
final class LoadMoreClickListener2 implements View.OnClickListener {
    private final LoadMoreRecyclerAdapter adapter;

    private LoadMoreClickListener2(final LoadMoreRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(LoadMoreRecyclerAdapter adapter) {
        return new LoadMoreClickListener2(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onLoadMoreClicked(view);
    }

}
