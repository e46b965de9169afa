/*
 * Lists past subjects page by page. onCreate binds the views, wires refresh, load-more and item
 * clicks, then requests 20 subjects with an empty start date. Pull-to-refresh repeats that
 * request, and load-more asks for 20 more starting the day before the last subject in the adapter.
 * Each request first cancels this activity's pending EventBus requests, so a new load replaces any
 * pending one, and onDestroy cancels whatever remains.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handler.util.weak.DelayedHandler;
import com.weibo.common.network.core.EventBus;
import com.weibo.common.network.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.config.ApiUrls;
import com.weibo.freshcity.data.core.ApiUrlBuilder;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.ui.adapter.HistoryListAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.ThemeUtils;

public class HistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, OnLoadMoreListener {

    @Bind(R.id.history_list_pull_layout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.history_list)
    LoadMoreListView mListView;

    HistoryListAdapter mAdapter;
    private DelayedHandler mHandler = new DelayedHandler();
    /**
     * Multiplier for the fallback start date in onLoadMore; with the value 1 the fallback is 20
     * days before today.
     */
    int mLoadStep = 1;


    @Override
    protected final boolean useLoadingLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setToolbarTitle(R.string.title_history);
        ButterKnife.bind(this);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(ThemeUtils.getRefreshColors());
        mAdapter = new HistoryListAdapter(this, mListView);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(this);

        showLoading();
        loadHistory(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().cancelAll(this);
    }

    @Override
    public final void onRetry() {
        // Checks the network directly instead of through checkNetwork, so the toast shows at once
        // and no refresh or load-more indicator is touched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.network_error);
        } else {
            showLoading();
            loadHistory(true);
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            loadHistory(false);
        }
    }

    @Override
    public final void onLoadMore() {
        if (checkNetwork()) {
            // Reads the last subject held by the adapter; when getSubject returns null, the start
            // date falls back to a window counted back from today.
            SubjectModel lastSubject = mAdapter.getSubject(mAdapter.getSubjectCount() - 1);
            String startDate;

            if (lastSubject != null) {
                // The subject's yyyy-MM-dd date is parsed and moved back one day, so the next page
                // starts just before the last loaded subject instead of repeating it.
                startDate = DateUtils.format(DateUtils.dayBefore(DateUtils.parse(lastSubject.getDate(),
                        "yyyy-MM-dd")), "yyyy-MM-dd");
            } else {
                startDate = DateUtils.format(DateUtils.daysFromToday(mLoadStep * -20), "yyyy-MM-dd");
            }

            // Cancelling pending requests may drop a running refresh, so its spinner is turned off
            // by hand on the next line.
            EventBus.getInstance().cancelAll(this);
            mSwipeLayout.setRefreshing(false);

            RequestParams requestParams = new RequestParams();
            requestParams.put("count", 20);
            requestParams.put("startDate", startDate);
            requestParams.put("article", false);
            String url = ApiUrlBuilder.build(ApiUrls.SUBJECT_LIST, requestParams, true);
            new HistoryMoreRequest(this, url, "subjects").execute(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to subjectCount - 1 are ignored; a valid click opens the subject
        // screen for that subject's date.
        if (position >= 0 && position < mAdapter.getSubjectCount()) {
            SubjectActivity.start(this, mAdapter.getSubject(position).getDate());
        }
    }

    private void loadHistory(boolean isFirstLoad) {
        EventBus.getInstance().cancelAll(this);
        // Reset the list's load-more state.
        mListView.onLoadMoreComplete();

        RequestParams requestParams = new RequestParams();
        requestParams.put("count", 20);
        // Unlike onLoadMore, the start date is left empty; isFirstLoad is only passed on to the
        // request.
        requestParams.put("startDate", "");
        requestParams.put("article", false);
        String url = ApiUrlBuilder.build(ApiUrls.SUBJECT_LIST, requestParams, true);
        new HistoryLoadRequest(this, url, "subjects", isFirstLoad).execute(this);
    }

    private boolean checkNetwork() {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(this);
        if (!hasNetwork) {
            // The reset is posted 200 ms later instead of running now, so it acts after the caller
            // has already returned false. It clears both the refresh spinner and the load-more
            // state, because either caller may have started one.
            mHandler.postDelayed(() -> {
                showToast(R.string.network_error);
                mSwipeLayout.setRefreshing(false);
                mListView.onLoadMoreComplete();
            }, 200L);
        }
        return hasNetwork;
    }
}
