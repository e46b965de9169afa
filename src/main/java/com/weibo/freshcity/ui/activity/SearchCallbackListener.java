package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;


/**
 * Load-more requests call loadMore on the activity. The callback takes no arguments, so nothing
 * about the next page is passed.
 */
final class SearchCallbackListener implements LoadMoreListener {
    private final SearchActivity activity;

    private SearchCallbackListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static LoadMoreListener create(SearchActivity activity) {
        return new SearchCallbackListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
