/*
 * Requests an article list page for ArticleListFragment; deliver either routes failures to
 * onFailed or stops the swipe spinner, resets the page counter, replaces the adapter data and
 * picks the empty or content view, while onFailed chooses between the error view and a toast.
 */
package com.weibo.freshcity.ui.fragment;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;
import java.util.Map;

/**
 * Loads page 1 of an ArticleListFragment list and replaces its data. A load that showed the full
 * loading view ends in the error view on failure; a pull-to-refresh only shows a toast.
 */
final class RefreshArticleTask extends TypedApiRequest<List<Article>> {
    private final ArticleListFragment fragment;
    private final boolean showProgress;

    RefreshArticleTask(ArticleListFragment fragment, String url, String key, Map<String, String> params, boolean showProgress) {
        super(url, key);
        this.fragment = fragment;
        this.showProgress = showProgress;
    }

    @Override
    protected void deliver(ApiResponse<List<Article>> response, ErrorCode errorCode) {
        // A success code with null data is treated the same as a request error.
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onFailed();
            return;
        }
        fragment.mSwipeLayout.setRefreshing(false);
        // The list now holds only the first page, so the counter that LoadMoreArticleTask steps
        // back on failure restarts from 1.
        fragment.page = 1;
        fragment.adapter.replaceItems(response.data);
        // Load-more stays off for lists that are not pageable, and when the page has fewer than
        // LOAD_STEP items, since a short page means there is nothing further.
        fragment.mListView.setLoadMoreEnable(fragment.isPageable() && response.data.size() >= ArticleListFragment.LOAD_STEP);
        if (response.data.isEmpty()) {
            fragment.showEmptyView();
        } else {
            fragment.showContentView();
        }
    }

    @Override
    protected void onError(RequestError error) {
        onFailed();
    }

    private void onFailed() {
        fragment.mSwipeLayout.setRefreshing(false);
        if (showProgress) {
            fragment.showNetworkError();
        } else {
            fragment.showToast(R.string.refresh_failed);
        }
    }
}
