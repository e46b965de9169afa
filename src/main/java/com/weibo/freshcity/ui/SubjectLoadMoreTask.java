/*
 * Loads an older page of subjects for HistoryActivity's list and appends it to the adapter.
 * Success and failure both reset the list's load-more state so it can trigger again.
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
 * Appends the subjects before the oldest one shown in HistoryActivity; a short page ends load-more.
 */
final class SubjectLoadMoreTask extends TypedApiRequest<List<SubjectModel>> {
    private final HistoryActivity activity;

    SubjectLoadMoreTask(HistoryActivity activity, String url, String key, Map<String, String> params) {
        super(url, key);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<List<SubjectModel>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            // Failure codes and empty bodies go through onError, so both share one reset-and-toast
            // path.
            onError(null);
            return;
        }
        activity.mListView.resetLoadMore();
        activity.adapter.appendSubjects(response.data);
        // A full page is 20 subjects; fewer means the end was reached: 12 returned disables
        // load-more, 20 keeps it on.
        activity.mListView.setLoadMoreEnable(response.data.size() >= 20);
    }

    @Override
    protected void onError(RequestError error) {
        activity.mListView.resetLoadMore();
        activity.showToastRes(R.string.network_error);
    }
}
