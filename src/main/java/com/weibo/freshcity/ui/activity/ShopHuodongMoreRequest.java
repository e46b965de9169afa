package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;

/**
 * Appends the next page of a POI's activities in ShopHuodongListActivity. On failure the page
 * number goes back, so the next load-more asks for the same page again.
 */
final class ShopHuodongMoreRequest extends TypedApiRequest<List<Huodong>> {
    private final ShopHuodongListActivity activity;

    ShopHuodongMoreRequest(ShopHuodongListActivity activity, String url, String key) {
        super(url, key);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<List<Huodong>> response, ErrorCode errorCode) {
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
