/*
 * Shows the user's coupon list, fetched from the coupon API in pages of 20 with the last coupon's
 * id as the paging cursor. loadCoupons fetches the first page and replaces the list. It runs for
 * the initial load, pull-to-refresh, retry, a successful login and the coupon-changed bus event.
 * loadMoreCoupons runs from the adapter's load-more callback and appends the page after
 * lastCouponId. Both loads share the adapter and that cursor. An expired session logs the user out
 * and opens login, which either reloads the list or closes the screen, and tapping a row opens
 * that coupon's detail screen.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Coupon;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.CouponAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;
import com.weibo.freshcity.ui.fragment.LoginFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券列表
 */
public class CouponsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, LoadMoreListener {

    /**
     * The three view fields are filled by ButterKnife.bind in initViews and are null before that
     * call.
     */
    @BindView(R.id.coupons_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Registered as the list's empty view, so it appears only when the adapter has no rows.
     */
    @BindView(R.id.empty_view)
    ViewStub mEmptyView;
    @BindView(R.id.lv_coupons)
    ListView mListView;
    private CouponAdapter adapter;
    /**
     * Id of the last coupon shown, sent as start_id for the next page. It is set only after a
     * non-empty page arrives. The first-page load never sends it, because it always asks from -1.
     */
    private long lastCouponId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        setTitleRes(R.string.coupon);
        // Registered here and unregistered in onDestroy, so onEvent receives bus posts for the
        // activity's lifetime.
        EventBusHelper.register(this);
        initViews();
        // The initial load uses the full-screen loading and error states rather than the pull
        // spinner.
        loadCoupons(false);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    private void initViews() {
        // Binding must come first, because every view field used below is null until this call.
        ButterKnife.bind(this);
        errorView.setBackgroundResource(R.color.white);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        adapter = new CouponAdapter(this, mListView);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        adapter.setLoadMoreListener(this);
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * refresh is true for pull-to-refresh and the coupon-changed event: failures then only toast
     * and the current rows stay. When false, the full loading state is shown and a failure swaps
     * the screen for the network error state.
     */
    private void loadCoupons(final boolean refresh) {
        ApiRequest.reportError(this);
        adapter.finishLoading();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // No request is sent without a network, and the spinner is stopped so a pull gesture
            // does not keep spinning.
            mRefreshLayout.setRefreshing(false);
            if (refresh) {
                showToastRes(R.string.network_error);
            } else {
                showNetworkErrorState();
            }
        } else {
            if (!refresh) showLoadingState();
            RequestParams params = new RequestParams();
            // -1 asks for the first page; 20 is the page size the hasMore tests below compare
            // against.
            params.put("start_id", -1);
            params.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.couponList, params);
            new TypedApiRequest<List<Coupon>>(url, "coupons") {
                @Override
                protected void deliver(ApiResponse<List<Coupon>> response, ErrorCode code) {
                    mRefreshLayout.setRefreshing(false);
                    adapter.finishLoading();
                    switch (code) {
                        case SUCCESS:
                            List<Coupon> coupons = response.data;
                            if (coupons != null && !coupons.isEmpty()) {
                                // A full page means more may exist. For example, 20 results set
                                // hasMore true and lastCouponId to the 20th coupon's id, while 7
                                // results set hasMore false.
                                adapter.setHasMore(coupons.size() >= 20);
                                adapter.replaceItems(coupons);
                                lastCouponId = coupons.get(coupons.size() - 1).id;
                            } else {
                                // An empty or null list clears the old rows, so the empty view
                                // shows.
                                adapter.clearItems();
                            }
                            showContentState();
                            // Clears the stored coupon notification count once a list has loaded,
                            // whether or not it is empty.
                            NotifyCountManager.getInstance().resetCouponCount();
                            break;
                        // Expired session: the user is logged out and shown the login screen,
                        // whose outcome showLoginForResult handles.
                        case INVALID_SESSION_ID:
                            showToast(code.getMessage());
                            LoginManager.getInstance().logout();
                            showLoginForResult();
                            break;
                        default:
                            if (refresh) {
                                showToastRes(R.string.refresh_failed);
                            } else {
                                showNetworkErrorState();
                            }
                            break;
                    }
                }

                @Override
                protected void onError(RequestError error) {
                    mRefreshLayout.setRefreshing(false);
                    if (refresh) {
                        showToastRes(R.string.refresh_failed);
                    } else {
                        showNetworkErrorState();
                    }
                }
            }.executeWithTag(this);
        }
    }

    /**
     * Login success reloads with the full loading state; cancelling closes this activity.
     */
    private void showLoginForResult() {
        LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                loadCoupons(false);
            }

            @Override
            public void onCancel() {
                CouponsActivity.this.finish();
            }
        });
    }

    @Override
    public void onLoadMore() {
        loadMoreCoupons();
    }

    /**
     * Appends the page after lastCouponId. The pull spinner is turned off first because this load
     * reports its progress and failures through the adapter's load-more row.
     */
    private void loadMoreCoupons() {
        ApiRequest.reportError(this);
        mRefreshLayout.setRefreshing(false);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            adapter.finishLoading();
            showToastRes(R.string.network_error);
        } else {
            RequestParams params = new RequestParams();
            params.put("start_id", lastCouponId);
            params.put("count", 20);
            String url = RequestSigner.buildSignedUrl(ApiUrls.couponList, params);
            new TypedApiRequest<List<Coupon>>(url, "coupons") {
                @Override
                protected void deliver(ApiResponse<List<Coupon>> response, ErrorCode code) {
                    adapter.finishLoading();
                    switch (code) {
                        case SUCCESS:
                            List<Coupon> coupons = response.data;
                            if (coupons != null && !coupons.isEmpty()) {
                                lastCouponId = coupons.get(coupons.size() - 1).id;
                                adapter.addItems(coupons);
                                // Same rule as the first page: a page with fewer than 20 coupons
                                // ends paging.
                                adapter.setHasMore(coupons.size() >= 20);
                            } else {
                                // An empty page ends paging and leaves the cursor unchanged.
                                adapter.setHasMore(false);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                        case INVALID_SESSION_ID:
                            showToast(code.getMessage());
                            LoginManager.getInstance().logout();
                            showLoginForResult();
                            break;
                        default:
                            adapter.finishLoading();
                            // A failure keeps hasMore as it was and puts a failure text in the
                            // load-more row.
                            adapter.setLoadMoreText(R.string.loading_failed);
                            break;
                    }
                }

                @Override
                protected void onError(RequestError error) {
                    adapter.finishLoading();
                    adapter.setLoadMoreText(R.string.loading_failed);
                }
            }.executeWithTag(this);
        }
    }

    @Override
    public void onRefresh() {
        loadCoupons(true);
    }

    /**
     * Called on retry from the error view. With no network it only toasts, leaving the error state
     * on screen.
     */
    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            loadCoupons(false);
        } else {
            showToastRes(R.string.network_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem may give null; only a found coupon opens its detail screen by id.
        Coupon coupon = adapter.getItem(position);
        if (coupon != null) {
            CouponDetailActivity.start(this, coupon.id);
        }
    }

    /**
     * Runs on the main thread, so the views can be touched directly. The coupon-changed string
     * triggers a refresh-mode load, so a failure toasts instead of hiding the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if ("event_coupon_changed".equals(event)) loadCoupons(true);
    }
}
