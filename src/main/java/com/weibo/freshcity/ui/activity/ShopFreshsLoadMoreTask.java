package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.FreshModel;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;

/**
 * Appends the freshes after the cursor in ShopFreshsActivity and moves the cursor to the last one.
 * On failure the cursor stays, so the next load-more asks for the same page again.
 */
final class ShopFreshsLoadMoreTask extends TypedApiRequest<List<FreshModel>> {
    private final ShopFreshsActivity activity;

    ShopFreshsLoadMoreTask(ShopFreshsActivity activity, String url, String key) {
        super(url, key);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<List<FreshModel>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onError(null);
            return;
        }
        activity.mListView.resetLoadMore();
        activity.adapter.addItems(response.data);
        if (!response.data.isEmpty()) {
            activity.freshId = response.data.get(response.data.size() - 1).id;
        }
        activity.mListView.setLoadMoreEnable(response.data.size() >= 20);
    }

    @Override
    protected void onError(RequestError error) {
        activity.mListView.resetLoadMore();
        activity.showToastRes(R.string.network_error);
    }
}
