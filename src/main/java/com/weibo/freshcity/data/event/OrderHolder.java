/*
 * Carries one Order in a public field set by the constructor.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.Order;

public class OrderHolder {
    public Order order;

    public OrderHolder(Order order) {
        this.order = order;
    }
}
