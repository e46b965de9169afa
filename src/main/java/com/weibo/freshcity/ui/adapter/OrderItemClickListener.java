/*
 * Captures an Order and the row's OrderItemHolder at bind time. On a click it calls the owning
 * OrderListAdapter's onPayClick with both and the clicked view, so the adapter needs no lookup
 * from view to row.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.freshcity.data.entity.Order;

final class OrderItemClickListener implements OnClickListener {
  private final OrderListAdapter adapter;
  private final Order order;
  /**
   * Passed on unchanged to onPayClick, along with the order and the clicked view.
   */
  private final OrderListAdapter.OrderItemHolder holder;

  private OrderItemClickListener(OrderListAdapter adapter, Order order,
      OrderListAdapter.OrderItemHolder holder) {
    this.adapter = adapter;
    this.order = order;
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    adapter.onPayClick(order, holder, view);
  }

  public static OnClickListener create(OrderListAdapter adapter, Order order,
      OrderListAdapter.OrderItemHolder holder) {
    return new OrderItemClickListener(adapter, order, holder);
  }
}
