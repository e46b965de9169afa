package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.manager.UrlBuilder;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.entity.SubjectModel;
import com.weibo.freshcity.ui.adapter.HistoryListAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.utils.ResourceUtils;

import java.util.Date;
import java.util.List;

/**
 * Past subjects, 20 per request, paged by date. Each load-more starts the day before the oldest
 * subject shown.
 */
public class HistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OnLoadMoreListener {
    @Bind(R.id.history_list_pull_layout) SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.history_list) LoadMoreListView mListView;

    private RequestTask<List<SubjectModel>> refreshTask;
    private RequestTask<List<SubjectModel>> loadMoreTask;
    private Handler handler = new Handler();
    HistoryListAdapter adapter;
    /**
     * Used only for the fallback start date when no subject is loaded.
     */
    int page = 1;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setToolbarTitle(R.string.title_history);
        initViews();
        showLoadingView();
        loadSubjects(true);
    }

    private void initViews() {
        ButterKnife.bind(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ResourceUtils.getColorArray(R.array.ProgressColorArray));
        adapter = new HistoryListAdapter(this);
        adapter.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRequests();
    }

    @Override
    public void onRetry() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.network_error);
        } else {
            showLoadingView();
            loadSubjects(true);
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            loadSubjects(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            loadMoreSubjects();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects positions outside the data rows.
        if (position >= 0 && position < adapter.getDataCount()) {
            SubjectModel item = adapter.getDataItem(position);
            SubjectActivity.start(this, item.getDate());
        }
    }

    /**
     * Always loads the newest batch and first ends any footer loading state.
     */
    private void loadSubjects(boolean isShowEmpty) {
        cancelRequests();
        mListView.loadMoreComplete();
        RequestParams params = new RequestParams();
        params.put("count", 20);
        params.put("startDate", "");
        params.put("article", false);
        String url = UrlBuilder.build(ApiUrls.SUBJECT_LIST, params);
        refreshTask = new SubjectTask(this, url, "subjects", params.getParams(), isShowEmpty);
        refreshTask.start();
    }

    private void loadMoreSubjects() {
        // With an empty list this asks for index -1, which is handled by the null branch.
        SubjectModel subject = adapter.getDataItem(adapter.getDataCount() - 1);
        String startDate;
        if (subject != null) {
            // One day before the oldest shown date, so that day is not fetched twice.
            Date currentDate = DateUtils.parseDate(subject.getDate(), "yyyy-MM-dd");
            Date yesterDay = DateUtils.addDays(currentDate, -1);
            startDate = DateUtils.formatDate(yesterDay, "yyyy-MM-dd");
        } else {
            // Fallback start date: with page 1, 20 days before today.
            Date yesterDay = DateUtils.getDateFromToday(page * -20);
            startDate = DateUtils.formatDate(yesterDay, "yyyy-MM-dd");
        }
        // The start date is computed before cancelling, from the data already shown.
        cancelRequests();
        mSwipeLayout.setRefreshing(false);
        RequestParams params = new RequestParams();
        params.put("count", 20);
        params.put("startDate", startDate);
        params.put("article", false);
        String url = UrlBuilder.build(ApiUrls.SUBJECT_LIST, params);
        loadMoreTask = new SubjectLoadMoreTask(this, url, "subjects", params.getParams());
        loadMoreTask.start();
    }

    /**
     * Cancels both tasks so a refresh and a load-more cannot both deliver results.
     */
    private void cancelRequests() {
        if (refreshTask != null)
            refreshTask.cancel();
        if (loadMoreTask != null)
            loadMoreTask.cancel();
    }

    private boolean checkNetwork() {
        boolean isConnected = NetworkUtils.isNetworkAvailable(this);
        if (!isConnected) {
            // After 200 ms, shows the toast and stops both the pull spinner and the load-more
            // footer.
            handler.postDelayed(this::showNetworkError, 200l);
        }
        return isConnected;
    }

    final void showNetworkError() {
        showToast(R.string.network_error);
        mSwipeLayout.setRefreshing(false);
        mListView.loadMoreComplete();
    }
}
