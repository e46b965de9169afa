/*
 * Item hooks taking positions (move returns a boolean, dismiss) or a view holder (drag check,
 * clear).
 */
package com.weibo.freshcity.ui.widget;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchCallback {

    boolean onItemMoved(int fromPos, int toPos);

    void onItemDismissed(int pos);

    boolean canDragItem(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
