/*
 * Loads the newest subjects for HistoryActivity and replaces the adapter's list. isShowEmpty,
 * fixed at construction, decides how empty and failed results surface: a first load switches the
 * screen state, a pull-to-refresh keeps the shown content.
 */
package com.weibo.freshcity.ui;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.SubjectModel;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;
import java.util.Map;

/**
 * Loads the newest subjects into HistoryActivity, replacing the list. A first load (isShowEmpty)
 * ends in the empty or error view; a pull-to-refresh only shows a toast on failure.
 */
final class SubjectTask extends TypedApiRequest<List<SubjectModel>> {
    private final HistoryActivity activity;
    private final boolean isShowEmpty;

    SubjectTask(HistoryActivity activity, String url, String key, Map<String, String> params, boolean isShowEmpty) {
        super(url, key);
        this.activity = activity;
        this.isShowEmpty = isShowEmpty;
    }

    @Override
    protected void deliver(ApiResponse<List<SubjectModel>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            // A non-success code or missing body is treated like a network error.
            onError(null);
            return;
        }
        // The refresh spinner is stopped on every outcome, here and in onError.
        activity.mSwipeLayout.setRefreshing(false);
        activity.adapter.setSubjects(response.data);
        // Load-more is only offered after a full page of 20; a shorter first page means nothing
        // older exists.
        activity.mListView.setLoadMoreEnable(response.data.size() >= 20);
        // An empty result shows the empty state only on a first load; on refresh the screen stays
        // in the content state with an empty list.
        if (response.data.isEmpty() && isShowEmpty) {
            activity.showEmptyState();
        } else {
            activity.showContentState();
        }
    }

    @Override
    protected void onError(RequestError error) {
        activity.mSwipeLayout.setRefreshing(false);
        if (isShowEmpty) {
            // Without shown content the error view replaces the screen; on refresh the old list
            // stays and only a toast is shown.
            activity.showNetworkErrorState();
        } else {
            activity.showToastRes(R.string.refresh_failed);
        }
    }
}
