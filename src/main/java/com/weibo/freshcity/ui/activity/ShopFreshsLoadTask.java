package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.FreshModel;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;

/**
 * Loads the first page of a POI's freshes into ShopFreshsActivity, replacing the list; the last
 * fresh's id becomes the load-more cursor. A pull-to-refresh (isRefresh) reports failure with a
 * toast and keeps the list; a first load or retry shows the error view.
 */
final class ShopFreshsLoadTask extends TypedApiRequest<List<FreshModel>> {
    private final ShopFreshsActivity activity;
    private final boolean isRefresh;

    ShopFreshsLoadTask(ShopFreshsActivity activity, String url, String key, boolean isRefresh) {
        super(url, key);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    protected void deliver(ApiResponse<List<FreshModel>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onError(null);
            return;
        }
        activity.mRefreshLayout.setRefreshing(false);
        activity.adapter.replaceItems(response.data);
        activity.mListView.setLoadMoreEnable(response.data.size() >= 20);
        if (response.data.isEmpty()) {
            activity.showEmptyState();
        } else {
            activity.freshId = response.data.get(response.data.size() - 1).id;
            activity.showContentState();
        }
    }

    @Override
    protected void onError(RequestError error) {
        activity.mRefreshLayout.setRefreshing(false);
        if (isRefresh) {
            activity.showToastRes(R.string.network_error);
        } else {
            activity.showNetworkErrorState();
        }
    }
}
