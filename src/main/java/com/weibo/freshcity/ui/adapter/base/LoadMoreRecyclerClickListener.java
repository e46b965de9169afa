/*
 * Click handler for the load-more row that forwards taps to the adapter's package-private
 * onLoadMoreClicked; instances come only from create.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.view.View;

final class LoadMoreRecyclerClickListener implements View.OnClickListener {
    private final LoadMoreRecyclerAdapter adapter;

    private LoadMoreRecyclerClickListener(final LoadMoreRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(LoadMoreRecyclerAdapter adapter) {
        return new LoadMoreRecyclerClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onLoadMoreClicked(view);
    }

}
