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
 * Loads the next page of an ArticleListFragment list and appends it. On failure the page number
 * goes back, so the next load-more asks for the same page again.
 */
final class LoadMoreArticleTask extends TypedApiRequest<List<Article>> {
    private final ArticleListFragment fragment;

    LoadMoreArticleTask(ArticleListFragment fragment, String url, String key, Map<String, String> params) {
        super(url, key);
        this.fragment = fragment;
    }

    @Override
    protected void deliver(ApiResponse<List<Article>> response, ErrorCode errorCode) {
        fragment.mListView.resetLoadMore();
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onError(null);
            return;
        }
        fragment.adapter.addItems(response.data);
        fragment.mListView.setLoadMoreEnable(response.data.size() >= ArticleListFragment.LOAD_STEP);
    }

    @Override
    protected void onError(RequestError error) {
        fragment.mListView.resetLoadMore();
        fragment.page--;
        fragment.showToast(R.string.network_error);
    }
}
