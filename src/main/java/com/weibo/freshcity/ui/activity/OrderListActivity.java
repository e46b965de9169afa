/*
 * Binds LoadMoreListActivity to the order list. The constructor names the api, the "orders" field
 * and a List<Order> type, and items hands the parsed list through unchanged. onCreate builds the
 * adapter before asking for page 1.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.Order;
import com.weibo.freshcity.ui.adapter.OrderListAdapter;

import java.util.List;

/**
 * The user's orders (order/list), 20 a page; a tap opens the order detail. Opened from MeFragment.
 */
public class OrderListActivity extends LoadMoreListActivity<Order, List<Order>> {
    public OrderListActivity() {
        super(ApiUrls.orderList, "orders", TypeToken.getParameterized(List.class, Order.class).getType());
    }

    @Override
    protected List<Order> items(List<Order> orders) {
        return orders;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitleRes(R.string.my_order);
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The adapter is set before loadPage because every reply calls adapter.finishLoading.
        adapter = new OrderListAdapter(this, listView);
        adapter.setLoadMoreListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Order order = adapter.getItem(position);
            // getItem can return null, and such a tap opens nothing.
            if (order != null) {
                ProductOrderDetailActivity.start(this, order.id);
            }
        });
        showLoadingState();
        loadPage(1);
    }

    @Override
    public void onRetry() {
        // A retry always starts again at page 1, which replaces the items and, on success, sets
        // the next page to 2.
        showLoadingState();
        loadPage(1);
    }
}
