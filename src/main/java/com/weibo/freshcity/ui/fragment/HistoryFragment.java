/*
 * Shows the full list of past subjects with swipe refresh and paging. onActivityCreated seeds the
 * adapter from HistoryManager's cached list. When the list is empty, onLazyLoad requests the
 * newest page of 20, as does onRetry. onLoadMore asks for the next 20 older subjects, starting the
 * day before the oldest one shown. Pages are appended through historyListener, which also resets
 * the list's load-more state. A site change clears the list and repeats the cache-then-network
 * sequence. Event-bus delivery is limited to the span between onStart and onStop.
 */
package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.weibo.common.net.request.RequestManager;
import com.weibo.common.utils.NetWorkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.manager.HistoryManager;
import com.weibo.freshcity.data.manager.RequestFactory;
import com.weibo.freshcity.data.event.SelectSiteEvent;
import com.weibo.freshcity.data.model.SubjectListModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.ui.SubjectActivity;
import com.weibo.freshcity.ui.adapter.HistoryListAdapter;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.LoadMoreListener;
import com.weibo.freshcity.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class HistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, LoadMoreListener {
    /**
     * 历史列表
     */
    @InjectView(R.id.history_list)
    LoadMoreListView mListView;

    /**
     * 下拉刷新
     */
    @InjectView(R.id.history_list_pull_layout)
    SwipeRefreshLayout mSwipeLayout;

    HistoryListAdapter historyAdapter;
    private HistoryManager historyManager;

    /**
     * Multiplied by -20 to get a day offset from today when there is no last subject; a value of 2
     * gives 40 days back.
     */
    int dayOffset;
    /**
     * Resets load-more before appending the page, so the list can ask for another one. Failures
     * only reset load-more and keep the rows already shown.
     */
    private Response.Listener<SubjectListModel> historyListener = response -> {
        mListView.resetLoadMore();
        historyAdapter.addData(response.getSubjects());
    };
    private Response.ErrorListener errorListener = error -> mListView.resetLoadMore();

    private com.b.a.a.a_2 handler = new com.b.a.a.a_2();

    private boolean checkNetwork() {
        boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            handler.a(new HistoryRetryRunnable(this), 200);
        }
        return isNetworkAvailable;
    }

    /**
     * The start date is the day before the last subject's date, so pages do not repeat it: a last
     * subject dated day D requests from day D minus one. With no last subject, the date falls back
     * to today shifted by dayOffset times -20 days.
     */
    private void requestHistoryPage() {
        //每页为20条
        SubjectModel subject = historyAdapter.getDataItem(historyAdapter.getDataSize() - 1);
        String currentDate = null;
        if (subject != null) {
            Date date = DateUtils.parseDate(subject.getDate(), "yyyy-MM-dd");
            Date lastDate = DateUtils.addDays(date, -1);
            currentDate = DateUtils.formatDate(lastDate, "yyyy-MM-dd");
        } else {
            int offset = dayOffset * -20;
            Date date = DateUtils.getDateOffsetFromToday(offset);
            currentDate = DateUtils.formatDate(date, "yyyy-MM-dd");
        }
        // Uses the class name as its tag, the same tag requestHistory sets, so both kinds of
        // history request share one tag.
        Request request = RequestFactory.createSubjectListRequest(20, currentDate, false, false, historyListener, errorListener);
        request.setTag(HistoryFragment.class.getSimpleName());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Requests the newest 20 subjects with no date. isCache goes to both listeners: it is true for
     * the initial and retry loads and false for pull-to-refresh.
     */
    private void requestHistory(boolean isCache) {
        Request request = RequestFactory.createSubjectListRequest(20, null, false, false, new HistorySuccessListener(this, isCache), new HistoryErrorListener(this, isCache));
        request.setTag(HistoryFragment.class.getSimpleName());
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        return root;
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            requestHistoryPage();
        }
    }

    @Override
    public void initView() {
        ButterKnife.inject(this, rootView);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light,
                android.R.color.holo_green_light);
        historyManager = HistoryManager.getInstance();
        historyAdapter = new HistoryListAdapter(context);
        historyAdapter.setOnItemClickListener(this);
        mListView.setAdapter(historyAdapter);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    protected void onLazyLoad() {
        if (NetWorkUtils.isNetworkAvailable(context)) {
            // An empty list gets the loading view and a direct request. A filled list keeps its
            // rows, shows the spinner and hands HistoryRefreshRunnable with the medium animation
            // time to handler.
            if (historyAdapter.getDataSize() <= 0) {
                showLoading();
                requestHistory(true);
            } else {
                mSwipeLayout.setRefreshing(true);
                handler.a(new HistoryRefreshRunnable(this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        } else {
            // Offline with an empty list shows the no-network view; offline with rows keeps them
            // unchanged.
            if (historyAdapter.getDataSize() <= 0) {
                showNoNetworkView();
            }
        }
    }

    @Override
    public void onRetry() {
        // Retrying offline only shows a toast and leaves the current view as it is.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            showToast(R.string.network_error);
        } else {
            showLoading();
            requestHistory(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<SubjectModel> cacheSubjects = historyManager.getHistoryList();
        // With no cached subjects the loading view is shown; otherwise the cached rows are added
        // at once.
        if (cacheSubjects == null || cacheSubjects.isEmpty()) {
            showLoading();
        } else {
            historyAdapter.addData(cacheSubjects);
        }
    }

    public void onEvent(SelectSiteEvent selectSiteEvent) {
        // Clearing the data and setting the adapter again re-enables load-more for the new site.
        // Cached subjects instead disable load-more and show content, and when online the spinner
        // starts and SelectSiteHistoryRunnable goes to handler. Without a cache, an online device
        // loads the newest page and an offline one gets the error view.
        historyAdapter.clearData();
        mListView.setAdapter(historyAdapter);
        mListView.setLoadMoreEnable(true);
        List<SubjectModel> cacheSubjects = historyManager.getHistoryList();
        if (cacheSubjects == null || cacheSubjects.isEmpty()) {
            if (NetWorkUtils.isNetworkAvailable(context)) {
                showLoading();
                requestHistory(true);
            } else {
                showErrorView();
            }
        } else {
            historyAdapter.addData(cacheSubjects);
            mListView.setLoadMoreEnable(false);
            showContentView();
            if (NetWorkUtils.isNetworkAvailable(context)) {
                mSwipeLayout.setRefreshing(true);
                handler.a(new SelectSiteHistoryRunnable(this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter's data are ignored, so getDataItem is only called with a
        // valid index.
        if (position >= 0 && position < historyAdapter.getDataSize()) {
            SubjectModel subject = historyAdapter.getDataItem(position);
            SubjectActivity.launch(context, subject.getSiteId(), subject.getDate());
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the newest page with isCache false; offline, checkNetwork hands
        // HistoryRetryRunnable to handler instead.
        if (checkNetwork()) {
            requestHistory(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with unregistering in onStop, so the site-change handler runs only while the
        // fragment is started.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }
}
