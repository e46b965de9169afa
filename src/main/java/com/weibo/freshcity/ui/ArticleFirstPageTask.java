package com.weibo.freshcity.ui;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;
import java.util.Map;

/**
 * Loads page 1 of the articles into ArticleListActivity. A load that showed the loading
 * view ends in the error view on failure; a pull-to-refresh only shows a toast.
 */
final class ArticleFirstPageTask extends TypedApiRequest<List<Article>> {
    private final ArticleListActivity activity;
    private final boolean showIndicator;

    ArticleFirstPageTask(ArticleListActivity activity, String url, String key, Map<String, String> params, boolean showIndicator) {
        super(url, key);
        this.activity = activity;
        this.showIndicator = showIndicator;
    }

    @Override
    protected void deliver(ApiResponse<List<Article>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onError(null);
            return;
        }
        activity.mRefreshLayout.setRefreshing(false);
        activity.page = 1;
        activity.adapter.replaceItems(response.data);
        activity.mListView.setLoadMoreEnable(response.data.size() >= 20);
        if (response.data.isEmpty()) {
            activity.showEmptyState();
        } else {
            activity.showContentState();
        }
    }

    @Override
    protected void onError(RequestError error) {
        activity.mRefreshLayout.setRefreshing(false);
        if (showIndicator) {
            activity.showNetworkErrorState();
        } else {
            activity.showToastRes(R.string.refresh_failed);
        }
    }
}
