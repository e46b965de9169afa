/*
 * Base for list screens: it turns on the error overlay, inflates a pull-to-refresh recycler
 * layout, and gives the list a vertical linear layout manager and refresh colours from resources.
 * Subclasses implement onRefresh and onLoadMore, and can call checkNetwork before loading. When
 * there is no network, a toast is shown and the refresh spinner is stopped after a 200 ms delay.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import android.os.Handler;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;

public abstract class BaseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListener {

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_refresh_recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
    }

    /**
     * Returns the network state at once; only the toast and the stop of the spinner are delayed.
     */
    protected boolean checkNetwork() {
        boolean isOnline = NetworkUtils.isNetworkAvailable(this);
        if (!isOnline) {
            // Shows the network error after a short delay
            handler.postDelayed(this::showNetworkError, 200L);
        }
        return isOnline;
    }

    protected void showNetworkError() {
        showToastRes(R.string.network_error);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected BaseRecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * Created while the activity is constructed on the main thread, so tasks posted to it run on
     * that thread.
     */
    protected Handler handler = new Handler();
}
