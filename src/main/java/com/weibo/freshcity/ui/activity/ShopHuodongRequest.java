package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;

/**
 * Loads a POI's activities into ShopHuodongListActivity, replacing the list. A pull-to-refresh
 * (isRefresh) reports failure with a toast and keeps the list; a first load or retry shows the
 * error view.
 */
final class ShopHuodongRequest extends TypedApiRequest<List<Huodong>> {
    private final ShopHuodongListActivity activity;
    private final boolean isRefresh;

    ShopHuodongRequest(ShopHuodongListActivity activity, String url, String key, boolean isRefresh) {
        super(url, key);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    protected void deliver(ApiResponse<List<Huodong>> response, ErrorCode errorCode) {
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
