package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;

/**
 * Loads an article's activities into ArticleHuodongListActivity, replacing the list. A pull
 * (pullToRefresh) reports failure with a toast and keeps the list; other loads show the error view.
 */
final class HuodongListLoader extends TypedApiRequest<List<Huodong>> {
    private final ArticleHuodongListActivity activity;
    private final boolean pullToRefresh;

    HuodongListLoader(ArticleHuodongListActivity activity, String url, String key, boolean pullToRefresh) {
        super(url, key);
        this.activity = activity;
        this.pullToRefresh = pullToRefresh;
    }

    @Override
    protected void deliver(ApiResponse<List<Huodong>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onError(null);
            return;
        }
        activity.mRefreshLayout.setRefreshing(false);
        activity.adapter.replaceItems(response.data);
        if (response.data.isEmpty()) {
            activity.showEmptyState();
        } else {
            activity.showContentState();
        }
    }

    @Override
    protected void onError(RequestError error) {
        activity.mRefreshLayout.setRefreshing(false);
        if (pullToRefresh) {
            activity.showToastRes(R.string.network_error);
        } else {
            activity.showNetworkErrorState();
        }
    }
}
