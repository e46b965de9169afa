/*
 * Lets the user pick up to three topics from a paged list of hot topics and returns the picks to
 * the caller. Topics passed in by the caller are preloaded as the starting selection. The
 * adapter's topic list serves as the selection and is toggled on tap. The first page is loaded on
 * open, retry or pull-to-refresh, and later pages are appended while the page counter tracks the
 * last page fetched. Pressing the toolbar view finishes with RESULT_OK and the selection in the
 * "activity_result" extra.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.TopicSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicActivity extends BaseListActivity {

    /**
     * Last page successfully requested. A first-page load resets it to 1, and a failed load-more
     * rolls it back.
     */
    private int page = 1;

    private TopicSelectAdapter adapter;
    private TextView selectedView;

    public static void start(BaseActivity activity, ArrayList<Topic> selected) {
        Intent intent = new Intent(activity, SelectTopicActivity.class);
        intent.putParcelableArrayListExtra("SELECTED", selected);
        // Launched for a result with request code 0, so the caller receives the selection in
        // onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.select_topic);
        selectedView = (TextView) addViewMenu(R.layout.vw_toolbar_menu_select_topic);

        initViews();
        loadTopics(false);
    }

    private void initViews() {
        adapter = new TopicSelectAdapter(recyclerView);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops notifyItemChanged from cross-fading a row each time
        // a topic is toggled.
        itemAnimator.setSupportsChangeAnimations(false);

        ArrayList<Topic> selected = getIntent().getParcelableArrayListExtra("SELECTED");
        // Earlier picks from the caller seed the selection before any topics are loaded.
        adapter.addTopics(selected);

        updateSubmitText();
        selectedView.setOnClickListener(this::setupContentView);
        recyclerView.setOnItemClickListener(this::onTopicClick);
    }

    void setupContentView(View selected) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("activity_result", adapter.getTopics());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Tapping a selected topic removes it. Tapping an unselected one adds it unless three are
     * already chosen, in which case a toast is shown and nothing changes.
     */
    void onTopicClick(RecyclerView parent, int position, View view) {
        Topic item = adapter.getItem(position);
        if (adapter.getTopics().contains(item)) {
            adapter.getTopics().remove(item);
        } else {
            if (adapter.getTopics().size() == 3) {
                showToast(getString(R.string.select_topic_max, 3));
                return;
            }
            adapter.getTopics().add(item);
        }
        updateSubmitText();
        adapter.notifyItemChanged(position);
    }

    private void updateSubmitText() {
        if (ParseUtils.isEmpty(adapter.getTopics())) {
            selectedView.setText(R.string.choose_pic_submit_disabled);
        } else {
            // The selected count and the limit of 3 are passed to the format string, e.g. 2 and 3
            // after two picks.
            selectedView.setText(getString(R.string.choose_pic_submit,
                    adapter.getTopics().size(), 3));
        }
    }

    /**
     * noState true is pull-to-refresh: it uses the swipe spinner and reports failure with a toast.
     * False replaces the screen with the loading, empty or error state.
     */
    private void loadTopics(final boolean noState) {
        ApiRequest.reportError(this);
        if (!checkNetwork()) {
            if (!noState) {
                showNetworkErrorState();
            }
        } else {
            if (noState) {
                swipeRefreshLayout.setRefreshing(true);
            } else {
                showLoadingState();
            }

            RequestParams params = new RequestParams();
            // This always fetches page 1 with 20 per page. Any pages already loaded are replaced
            // on success, not appended to.
            params.put("page", 1);
            params.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.topicHot, params);
            new TypedApiRequest<List<Topic>>(url, "topics") {
                @Override
                protected void deliver(ApiResponse<List<Topic>> response, ErrorCode error) {
                    swipeRefreshLayout.setRefreshing(false);

                    List<Topic> data = response.data;
                    if (!ParseUtils.isEmpty(data)) {
                        adapter.replaceItems(data);
                        recyclerView.setAdapter(adapter);

                        // A full page of 20 suggests more exist; fewer ends paging.
                        adapter.setHasMore(data.size() >= 20);
                        page = 1;
                        showContentState();
                    } else {
                        adapter.setHasMore(false);
                        if (!noState) {
                            showEmptyState();
                        }
                    }
                }

                @Override
                protected void onError(RequestError error) {
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.setHasMore(false);
                    if (noState) {
                        showToastRes(R.string.refresh_failed);
                    } else {
                        showNetworkErrorState();
                    }
                }
            }.executeWithTag(this);
        }
    }

    private void loadMoreTopics() {
        ApiRequest.reportError(this);
        swipeRefreshLayout.setRefreshing(false);

        if (!checkNetwork()) {
            adapter.stopLoading();
            adapter.setLoadMoreText(R.string.loading_failed);
        } else {

            RequestParams params = new RequestParams();
            // Pre-incrementing advances the counter before the request: from page 1 this asks for
            // page 2.
            params.put("page", ++page);
            params.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.topicHot, params);
            new TypedApiRequest<List<Topic>>(url, "topics") {
                @Override
                protected void deliver(ApiResponse<List<Topic>> response, ErrorCode error) {
                    List<Topic> data = response.data;
                    if (!ParseUtils.isEmpty(data)) {
                        adapter.addItems(data);

                        adapter.stopLoading();
                        adapter.setHasMore(data.size() >= 20);
                    } else {
                        adapter.stopLoading();
                        adapter.setHasMore(false);
                    }
                }

                @Override
                protected void onError(RequestError error) {
                    // Undoes the increment so the next attempt requests the same page again, e.g.
                    // back from 2 to 1.
                    page--;
                    adapter.stopLoading();
                    adapter.setLoadMoreText(R.string.loading_failed);
                }
            }.executeWithTag(this);
        }
    }

    @Override
    public void onRefresh() {
        // Offline, refresh does nothing here and no request is made.
        if (checkNetwork()) {
            loadTopics(true);
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreTopics();
    }

    @Override
    protected void showNetworkError() {
        super.showNetworkError();
        // Also stops the load-more footer, so a network error does not leave it spinning.
        adapter.stopLoading();
    }

    @Override
    public void onRetry() {
        loadTopics(false);
    }
}
