/*
 * Shows the hot topic list in the list screen that BaseListActivity provides, loading pages of 20
 * through signed requests. loadTopics fetches page one, marks the first three topics as head items
 * and replaces the adapter's contents. loadMoreTopics appends the pages that follow, and the page
 * field tracks the last page requested. The retry, refresh, load-more and load-success callbacks
 * each start a request only when checkNetwork passes.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.TopicAdapter;

import java.util.List;

/**
 * 热门话题列表
 */
public class TopicListActivity extends BaseListActivity {
    private TopicAdapter adapter;
    /**
     * Last page requested. Each first-page load resets it to 1, and it moves forward before each
     * next-page request.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.hot_topic);
        initAdapter();
        // Starts the first load only when online; otherwise it goes straight to the network error
        // state.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadTopics(true);
        } else {
            showNetworkErrorState();
        }
    }

    private void initAdapter() {
        adapter = new TopicAdapter(recyclerView);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 拉取热门话题
     */
    private void loadTopics(final boolean refresh) {
        // refresh true shows the full loading state, then the empty state or network error state
        // on an empty or failed result. false keeps the current items and only shows a toast when
        // the result is empty or fails.
        if (refresh) {
            showLoadingState();
        }
        RequestParams params = new RequestParams();
        params.put("page", 1);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.topicHot, params);
        new TypedApiRequest<List<Topic>>(url, "topics") {
            @Override
            protected void deliver(ApiResponse<List<Topic>> response, ErrorCode code) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.stopLoading();
                List<Topic> topics = response.data;
                if (ParseUtils.isEmpty(topics)) {
                    adapter.setHasMore(false);
                    if (refresh) {
                        showEmptyState();
                    } else {
                        showToastRes(R.string.refresh_failed);
                    }
                    return;
                }
                // Marks at most the first three topics as head; a list of two marks both.
                for (int i = 0; i < 3 && i < topics.size(); i++) {
                    topics.get(i).head = true;
                }
                // The first page replaces all items and resets paging. hasMore stays true only for
                // a full page of 20.
                adapter.replaceItems(topics);
                page = 1;
                adapter.setHasMore(topics.size() >= 20);
                showContentState();
            }

            @Override
            protected void onError(RequestError error) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.setHasMore(false);
                if (refresh) {
                    showNetworkErrorState();
                } else {
                    showToastRes(R.string.refresh_failed);
                }
            }
        }.executeWithTag(this);
    }

    private void loadMoreTopics() {
        RequestParams params = new RequestParams();
        // Moves forward before the request; onError steps it back. For example, page is 1, the
        // request asks for 2 and fails, and page returns to 1 so the next load-more asks for 2
        // again.
        params.put("page", ++page);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.topicHot, params);
        new TypedApiRequest<List<Topic>>(url, "topics") {
            @Override
            protected void deliver(ApiResponse<List<Topic>> response, ErrorCode code) {
                List<Topic> topics = response.data;
                if (ParseUtils.isEmpty(topics)) {
                    adapter.stopLoading();
                    adapter.setHasMore(false);
                    return;
                }
                adapter.addItems(topics);
                adapter.stopLoading();
                adapter.setHasMore(topics.size() >= 20);
            }

            @Override
            protected void onError(RequestError error) {
                page--;
                adapter.stopLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    @Override
    public void onLoadSuccess() {
        if (checkNetwork()) {
            loadTopics(true);
        }
    }

    @Override
    public void onRetry() {
        if (checkNetwork()) {
            loadTopics(true);
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            // An empty list gets the full loading and empty states. A list with items keeps them
            // and only shows a toast if the reload fails or comes back empty.
            loadTopics(adapter.isItemsEmpty());
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            loadMoreTopics();
        }
    }

    /**
     * Also stops the load-more indicator whenever a network error is shown.
     */
    @Override
    protected void showNetworkError() {
        super.showNetworkError();
        adapter.stopLoading();
    }
}
