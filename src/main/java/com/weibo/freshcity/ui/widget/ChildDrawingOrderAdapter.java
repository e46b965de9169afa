/*
 * Adapts ChildOrderManager to RecyclerView's child drawing order callback: for draw step i out of
 * childCount children, RecyclerView draws the child index that the manager's getChildDrawingOrder
 * returns.
 */
package com.weibo.freshcity.ui.widget;

import android.support.v7.widget.RecyclerView;

final class ChildDrawingOrderAdapter implements RecyclerView.ChildDrawingOrderCallback  {
    private final ChildOrderManager owner;

    private ChildDrawingOrderAdapter(ChildOrderManager owner) {
        this.owner = owner;
    }

    public static RecyclerView.ChildDrawingOrderCallback create(ChildOrderManager owner) {
        return new ChildDrawingOrderAdapter(owner);
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        return owner.getChildDrawingOrder(childCount, i);
    }
}
