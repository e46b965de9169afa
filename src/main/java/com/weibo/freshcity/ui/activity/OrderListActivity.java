package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Order;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.OrderListAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.util.List;

/**
 * The user's orders (order/list), 20 a page; a tap opens the order detail. Opened from MeFragment.
 */
public class OrderListActivity extends BaseActivity implements LoadMoreListener {
    private OrderListAdapter adapter;
    private int page = 1;

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitleRes(R.string.my_order);
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new OrderListAdapter(this, listView);
        adapter.setLoadMoreListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Order order = adapter.getItem(position);
            if (order != null) {
                ProductOrderDetailActivity.start(this, order.id);
            }
        });
        showLoadingState();
        loadPage(1);
    }

    @Override
    public void onRetry() {
        showLoadingState();
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(page);
    }

    private void loadPage(final int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(ApiUrls.orderList, params);
        new TypedApiRequest<List<Order>>(url, "orders") {
            @Override
            protected void deliver(ApiResponse<List<Order>> response, ErrorCode result) {
                adapter.finishLoading();
                if (ErrorCode.SUCCESS != result || response.data == null) {
                    if (pageIndex == 1) {
                        showNetworkErrorState();
                    }
                    return;
                }
                List<Order> list = response.data;
                adapter.setHasMore(list != null && list.size() >= 20);
                if (pageIndex == 1) {
                    if (ParseUtils.isEmpty(list)) {
                        showEmptyState();
                        return;
                    }
                    adapter.replaceItems(list);
                } else if (list != null) {
                    adapter.addItems(list);
                }
                showContentState();
                page = pageIndex + 1;
            }

            @Override
            protected void onError(RequestError error) {
                adapter.finishLoading();
                if (pageIndex == 1) {
                    showNetworkErrorState();
                } else {
                    showToastRes(R.string.network_error);
                }
            }
        }.executeWithTag(this);
    }
}
