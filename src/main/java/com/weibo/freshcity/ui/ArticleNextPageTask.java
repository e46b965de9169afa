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
 * Appends the next page of the articles in ArticleListActivity. On failure the page number
 * goes back, so the next load-more asks for the same page again.
 */
final class ArticleNextPageTask extends TypedApiRequest<List<Article>> {
    private final ArticleListActivity activity;

    ArticleNextPageTask(ArticleListActivity activity, String url, String key, Map<String, String> params) {
        super(url, key);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<List<Article>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onError(null);
            return;
        }
        activity.mListView.resetLoadMore();
        activity.adapter.addItems(response.data);
        activity.mListView.setLoadMoreEnable(response.data.size() >= 20);
    }

    @Override
    protected void onError(RequestError error) {
        activity.mListView.resetLoadMore();
        activity.page--;
        activity.showToastRes(R.string.network_error);
    }
}
