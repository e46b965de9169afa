/*
 * Base for list screens: it inflates a layout with a SwipeRefreshLayout around a vertical
 * BaseRecyclerView, always enables the error view overlay, and routes pull-to-refresh to
 * onRefresh. checkNetwork gates loads; when offline it returns false and runs BaseListReloadTask
 * 200 ms later. onRefresh and onLoadMore do nothing here, so subclasses override them.
 */
package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.widget.BaseRecyclerView;

public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    protected BaseRecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Created with the fragment and used for the delayed tasks posted here and in subclasses.
     */
    protected android.os.Handler handler = new android.os.Handler();

    @Override
    protected boolean shouldShowErrorView() {
        return true;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_refresh_recycler, container, false);
    }

    @Override
    public void initViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.recycler_view);
        // Uses activity, which onAttach sets only for a BaseActivity host.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
    }

    protected boolean checkNetwork() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (!isAvailable) {
            handler.postDelayed(BaseListReloadTask.create(this), 200L);
        }
        return isAvailable;
    }

    /**
     * Ends any running refresh spinner and shows a network error toast.
     */
    protected void onNetworkError() {
        showToast(R.string.network_error);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}
