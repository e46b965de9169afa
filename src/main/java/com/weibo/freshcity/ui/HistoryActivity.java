/*
 * Lists past daily subjects with pull-to-refresh and load-more, and opens SubjectActivity for the
 * date of a tapped item. Refresh requests 20 subjects with an empty startDate. Load-more requests
 * 20 more, starting the day before the oldest subject shown. Each request first cancels the
 * refresh and load-more tasks. Refresh and load-more check the network first; when offline, a
 * toast follows 200 ms later and the refresh spinner and load-more state are cleared.
 */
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
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.data.entity.SubjectModel;
import com.weibo.freshcity.ui.adapter.HistoryListAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ResourceHelper;

import java.util.Date;
import java.util.List;

public class HistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, LoadMoreListener {
    @Bind(R.id.history_list_pull_layout) SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.history_list) LoadMoreListView mListView;

    private ApiRequest<List<SubjectModel>> refreshTask;
    private ApiRequest<List<SubjectModel>> loadMoreTask;
    private Handler handler = new Handler();
    HistoryListAdapter adapter;
    /**
     * Read only by the fallback start date in loadMoreSubjects.
     */
    int page = 1;

    @Override
    protected boolean useToolbar() {
        return true;
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setTitleRes(R.string.title_history);
        initViews();
        showLoadingState();
        loadSubjects(true);
    }

    private void initViews() {
        ButterKnife.bind(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        adapter = new HistoryListAdapter(this, mListView);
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
            showToastRes(R.string.network_error);
        } else {
            showLoadingState();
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
        // Positions outside the adapter's range, such as -1 or a value equal to the item count,
        // are ignored.
        if (position >= 0 && position < adapter.getItemCount()) {
            SubjectModel item = adapter.getSubject(position);
            SubjectActivity.startByDate(this, item.date);
        }
    }

    private void loadSubjects(boolean isShowEmpty) {
        cancelRequests();
        // Clears the list's load-more state before the new first page is requested.
        mListView.resetLoadMore();
        RequestParams params = new RequestParams();
        params.put("count", 20);
        // An empty startDate is sent here, while loadMoreSubjects sends a concrete yyyy-MM-dd
        // date.
        params.put("startDate", "");
        params.put("article", false);
        String url = RequestSigner.buildSignedUrl(ApiUrls.SUBJECT_LIST, params);
        refreshTask = new SubjectTask(this, url, "subjects", params.getParams(), isShowEmpty);
        refreshTask.execute();
    }

    private void loadMoreSubjects() {
        // The oldest subject shown is the last adapter item; an empty adapter gives null and falls
        // through to the time-based start date.
        SubjectModel subject = adapter.getItemCount() > 0 ? adapter.getSubject(adapter.getItemCount() - 1) : null;
        String startDate;
        if (subject != null) {
            Date currentDate = DateUtils.parseDate(subject.date, "yyyy-MM-dd");
            // Subtracts 86,400,000 ms (24 × 3600 × 1000) to reach the previous day, which is
            // formatted back as yyyy-MM-dd.
            Date yesterDay = new Date(currentDate.getTime() - 24 * 3600 * 1000L);
            startDate = DateUtils.formatDate(yesterDay, "yyyy-MM-dd");
        } else {
            // With page 1 this is 20 days before now: 1 × -20 × 24 × 3600 = -1,728,000 is computed
            // as int, and the final 1000L widens it to the long -1,728,000,000 ms.
            Date yesterDay = new Date(System.currentTimeMillis() + page * -20 * 24 * 3600 * 1000L);
            startDate = DateUtils.formatDate(yesterDay, "yyyy-MM-dd");
        }
        cancelRequests();
        // cancelRequests has just stopped any refresh, so its spinner is turned off here.
        mSwipeLayout.setRefreshing(false);
        RequestParams params = new RequestParams();
        params.put("count", 20);
        params.put("startDate", startDate);
        params.put("article", false);
        String url = RequestSigner.buildSignedUrl(ApiUrls.SUBJECT_LIST, params);
        loadMoreTask = new SubjectLoadMoreTask(this, url, "subjects", params.getParams());
        loadMoreTask.execute();
    }

    private void cancelRequests() {
        if (refreshTask != null)
            refreshTask.cancel();
        if (loadMoreTask != null)
            loadMoreTask.cancel();
    }

    private boolean checkNetwork() {
        boolean isConnected = NetworkUtils.isNetworkAvailable(this);
        if (!isConnected) {
            // The error handling is posted 200 ms later on the Handler, while checkNetwork itself
            // returns false immediately.
            handler.postDelayed(this::showNetworkError, 200l);
        }
        return isConnected;
    }

    final void showNetworkError() {
        showToastRes(R.string.network_error);
        mSwipeLayout.setRefreshing(false);
        // Clearing the load-more state lets a load-more that failed while offline fire again
        // later.
        mListView.resetLoadMore();
    }
}
