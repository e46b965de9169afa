/*
 * Shows a paged list of sale items (Huodong), optionally filtered by an article or product id from
 * the launching intent, and opens the product detail screen for a tapped item. Loading starts in
 * onCreate with loadActivities, which fetches page 1 and replaces the adapter contents. onLoadMore
 * calls requestNextPage, which appends later pages using the shared page counter. Pull-to-refresh
 * and retry reuse loadActivities. While the screen exists it listens on the event bus to refresh
 * single items, either by refetching one sale's detail or by taking an updated Huodong directly.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.ProductDetail;
import com.weibo.freshcity.data.event.HuodongItemHolder;
import com.weibo.freshcity.data.event.LongHolder;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.ProductAdapter;
import com.weibo.freshcity.ui.widget.ItemClickSupport;
import com.weibo.freshcity.ui.widget.RecyclerDivider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ProductListActivity extends BaseListActivity implements ItemClickSupport.OnItemClickListener {

    private ProductAdapter adapter;

    /**
     * Selects the filter: 1 sends keyId as article_id, 2 sends it as pid, and any other value
     * sends no filter.
     */
    private int keyType;

    private long keyId;

    /**
     * Last page loaded so far; every first-page load resets it to 1, and every next-page request
     * increments it before sending.
     */
    private int page = 1;

    /**
     * 切换到商品列表界面
     */
    public static void start(Context context, int type, long id) {
        // Callers pass type 0 for an unfiltered list, or 1 or 2 together with the id to filter by.
        Intent starter = new Intent(context, ProductListActivity.class);
        starter.putExtra("key_type", type);
        starter.putExtra("key_id", id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleRes(R.string.sale_hot);

        keyType = getIntent().getIntExtra("key_type", 0);

        keyId = getIntent().getLongExtra("key_id", -1);

        // A filter type without an id cannot build its request, so the screen closes; type 0 runs
        // unfiltered even when no id was given.
        if (keyType != 0 && keyId == -1) {
            finish();
        } else {
            initRecyclerView();
            EventBusHelper.register(this);
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadActivities(true);
            } else {
                showNetworkErrorState();
            }
        }
    }


    private void initRecyclerView() {
        int spacing = getResources().getDimensionPixelSize(R.dimen.article_padding);
        recyclerView.setPadding(0, spacing, 0, 0);
        recyclerView.setClipToPadding(false);
        RecyclerDivider divider = new RecyclerDivider(this);
        divider.setDivider(new ColorDrawable(Color.TRANSPARENT), spacing);
        recyclerView.addItemDecoration(divider);
        recyclerView.setOnItemClickListener(this);

        adapter = new ProductAdapter(recyclerView);
        adapter.setLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * background true means a full-screen load with loading, content, empty or network-error
     * states; false means a pull-to-refresh whose outcome shows only through the adapter and a
     * toast.
     */
    private void loadActivities(final boolean background) {
        ApiRequest.reportError(this);

        if (background) {
            showLoadingState();
        }
        RequestParams params = new RequestParams();
        params.put("page", 1);
        params.put("count", 20);

        switch (keyType) {
            case 1:
                params.put("article_id", keyId);
                break;
            case 2:
                params.put("pid", keyId);
                break;
            default:
                break;
        }
        String url = RequestSigner.buildSignedUrl(ApiUrls.saleList, params);
        new TypedApiRequest<List<Huodong>>(url, "activities") {
            @Override
            protected void deliver(ApiResponse<List<Huodong>> response, ErrorCode errorCode) {
                swipeRefreshLayout.setRefreshing(false);
                List<Huodong> data = response.data;
                if (!ParseUtils.isEmpty(data)) {
                    adapter.replaceItems(data);
                    // A full page of 20 items means more may follow; a shorter page, for example
                    // 13 items, turns load-more off.
                    adapter.setHasMore(data.size() >= 20);
                    page = 1;
                    if (background) {
                        showContentState();
                    }
                } else if (background) {
                    showEmptyState();
                } else {
                    // An empty pull-to-refresh result keeps the current items and only turns
                    // load-more off.
                    adapter.setHasMore(false);
                }
            }

            @Override
            protected void onError(RequestError error) {
                swipeRefreshLayout.setRefreshing(false);
                if (background) {
                    // A failed full load leaves existing items on screen; the error state replaces
                    // only an empty list.
                    if (adapter.isItemsEmpty()) {
                        showNetworkErrorState();
                    }
                } else {
                    showToastRes(R.string.refresh_failed);
                    adapter.stopLoading();
                    adapter.setLoadMoreText(R.string.loading_failed);
                }
            }
        }.executeWithTag(this);
    }

    private void requestNextPage() {
        ApiRequest.reportError(this);
        swipeRefreshLayout.setRefreshing(false);

        RequestParams params = new RequestParams();
        // Incremented before sending so the request asks for the next page, for example 2 after
        // the first load; onError steps it back so a retry asks for the same page again.
        params.put("page", ++page);
        params.put("count", 20);

        switch (keyType) {
            case 1:
                params.put("article_id", keyId);
                break;
            case 2:
                params.put("pid", keyId);
                break;
            default:
                break;
        }
        String url = RequestSigner.buildSignedUrl(ApiUrls.saleList, params);
        new TypedApiRequest<List<Huodong>>(url, "activities") {
            @Override
            protected void deliver(ApiResponse<List<Huodong>> response, ErrorCode errorCode) {
                List<Huodong> data = response.data;
                if (data != null && !data.isEmpty()) {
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
                --page;

                adapter.stopLoading();
                adapter.setLoadMoreText(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        // Click positions include header rows, so the header count is subtracted; a click on a
        // header gives a negative index and is ignored.
        int index = position - adapter.getHeaderCount();
        if (index >= 0) {
            Huodong huodong = adapter.getItem(index);
            if (huodong != null) {
                ProductDetailActivity.start(this, huodong.id);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            loadActivities(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (checkNetwork()) {
            requestNextPage();
        }
    }

    @Override
    protected void showNetworkError() {
        super.showNetworkError();
        // Also stops the adapter's load-more indicator so it does not keep spinning after a
        // network failure.
        adapter.stopLoading();
    }

    @Override
    public void onRetry() {
        if (checkNetwork()) {
            loadActivities(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        EventBusHelper.unregister(this);
    }

    @Subscribe
    public void onEvent(final LongHolder event) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            params.put("sale_id", event.time);
            String url = RequestSigner.buildSignedUrl(ApiUrls.saleDetail, params);
            new TypedApiRequest<ProductDetail>(url) {
                @Override
                protected void deliver(ApiResponse<ProductDetail> response, ErrorCode errorCode) {
                    if (ErrorCode.SUCCESS == errorCode && response.data != null && response.data.sale != null) {
                        adapter.setItem(response.data.sale);
                    }
                }

                @Override
                protected void onError(RequestError error) {
                }
            }.executeWithTag(this);
        }
    }

    @Subscribe
    public void onEvent(HuodongItemHolder holder) {
        adapter.setItem(holder.huodong);
    }

}
