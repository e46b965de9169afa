/*
 * Shows the signed-in user's coupons in a pull-to-refresh list that pages as it scrolls. onCreate
 * binds the views and then either starts the first load or shows the logged-out empty view.
 * Refresh, retry, a coupon-change event and a finished login all go through loadCoupons, while
 * reaching the end of the list calls loadCouponsByCouponId. Both loaders cancel whatever request
 * is in flight first, so at most one of loadTask and loadMoreTask is live at a time. Event bus
 * registration in onCreate is paired with unregistration and request cancellation in onDestroy.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestParams;
import com.weibo.common.utils.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.helper.EventBusHelper;
import com.weibo.freshcity.data.helper.UrlBuilder;
import com.weibo.freshcity.data.request.RequestTask;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.model.CouponModel;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.adapter.CouponListAdapter;
import com.weibo.freshcity.ui.view.EmptyView;
import com.weibo.freshcity.ui.widget.LoadMoreListView;
import com.weibo.freshcity.ui.widget.OnLoadMoreListener;
import com.weibo.freshcity.utils.ResourceUtils;

public class CouponsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, OnLoadMoreListener {

    CouponListAdapter adapter;
    /**
     * Sent as cpid when loading more; the first-page load sends -1 instead.
     */
    long couponId;
    @Bind(R.id.coupons_layout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.lv_coupons)
    LoadMoreListView mListView;
    @Bind(R.id.empty_view)
    ViewStub mEmptyView;
    /**
     * Holds the running first-page request; cancelRequests nulls it after cancelling, so calling
     * cancelRequests twice is harmless.
     */
    private RequestTask loadTask;
    private RequestTask loadMoreTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        setToolbarTitle(R.string.coupons_title);
        EventBusHelper.register(this);
        initViews();
        // Logged-out users get the empty view straight away and no request is made.
        if (UserManager.getInstance().isLogin()) {
            loadCoupons(false);
        } else {
            showEmptyView();
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected EmptyView createEmptyView() {
        EmptyView emptyView = new EmptyView(this);
        // The empty view carries a custom logged-out layout whose text is replaced with the
        // coupons prompt, and the activity is registered as its listener.
        View view = View.inflate(this, R.layout.vw_unlogin, null);
        TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyText.setText(getString(R.string.coupons_un_login));
        emptyView.setCustomView(view);
        emptyView.setListener(this);
        return emptyView;
    }

    private void initViews() {
        ButterKnife.bind(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getIntArray(R.array.ProgressColorArray));
        adapter = new CouponListAdapter(this);
        adapter.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(this);
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * isRefresh separates a swipe or event refresh, which keeps the list on screen and reports
     * offline with a toast, from a full load (start, retry, login), which shows the loading view
     * or, offline, the error view.
     */
    private void loadCoupons(boolean isRefresh) {
        // Any load or load-more request still in flight is cancelled before a new first page is
        // requested.
        cancelRequests();
        mListView.stopLoadMore();
        if (!NetworkUtils.isConnected(this)) {
            mRefreshLayout.setRefreshing(false);
            if (isRefresh) {
                showToast(R.string.network_error);
            } else {
                showErrorView();
            }
        } else {
            if (!isRefresh) {
                showLoadingView();
            }
            RequestParams params = new RequestParams();
            params.put("cpid", -1);// first time
            params.put("count", 20);
            String url = UrlBuilder.build(ApiUrls.COUPONS, params);
            loadTask = new CouponsLoadTask(this, url, "coupons", params.getParams(),
                    isRefresh);
            loadTask.startRequest();
        }
    }

    private void cancelRequests() {
        if (loadTask != null) {
            loadTask.cancelRequest();
            loadTask = null;
        }
        if (loadMoreTask != null) {
            loadMoreTask.cancelRequest();
            loadMoreTask = null;
        }
    }

    @Override
    public void onLoadMore() {
        loadCouponsByCouponId();
    }

    /**
     * Requests the next 20 coupons after couponId. The swipe spinner is stopped because paging
     * replaces any refresh; offline, only the load-more footer is stopped and a toast shown, so
     * the loaded items stay visible.
     */
    private void loadCouponsByCouponId() {
        cancelRequests();
        mRefreshLayout.setRefreshing(false);
        if (!NetworkUtils.isConnected(this)) {
            mListView.stopLoadMore();
            showToast(R.string.network_error);
        } else {
            RequestParams params = new RequestParams();
            params.put("cpid", couponId);
            params.put("count", 20);
            String url = UrlBuilder.build(ApiUrls.COUPONS, params);
            loadMoreTask = new CouponsByIdLoadTask(this, url, "coupons",
                    params.getParams());
            loadMoreTask.startRequest();
        }
    }

    @Override
    public void onRefresh() {
        loadCoupons(true);
    }

    @Override
    public void onRetry() {
        loadCoupons(false);
    }

    @Override
    public void loadAfterLogin() {
        if (UserManager.getInstance().isLogin()) {
            loadCoupons(false);
        } else {
            // 12 marks logins started from this page, see onEventMainThread(LoginEvent)
            LoginActivity.start(this, 12);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before cancelling means no event arriving during teardown can start a
        // request after the cancel.
        super.onDestroy();
        EventBusHelper.unregister(this);
        cancelRequests();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CouponModel item = adapter.getCouponAt(position);
        // A null coupon is ignored, so a click on a position without a coupon opens nothing.
        if (item != null) {
            CouponDetailActivity.start(this, item.getId());
        }
    }

    public void onEventMainThread(LoginEvent event) {
        if (12 == event.type) {
            loadAfterLogin();
        }
    }

    /**
     * A coupon-change event reloads the first page as a refresh, so the current list stays visible
     * while it loads.
     */
    public void onEventMainThread(String action) {
        if ("event_coupon_changed".equals(action)) {
            loadCoupons(true);
        }
    }
}
