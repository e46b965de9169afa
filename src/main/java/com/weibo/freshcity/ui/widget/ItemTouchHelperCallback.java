/*
 * Adapts an ItemTouchCallback to ItemTouchHelper. The helper asks getMovementFlags and canDropOver
 * which rows may move. It then reports drags through onMove, swipes through onSwiped and the end
 * of each gesture through clearView. Each of these is forwarded to the callback as adapter
 * positions or holders.
 */
package com.weibo.freshcity.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets an ItemTouchHelper reorder rows by long-press drag and remove them by a sideways swipe,
 * asking the adapter (an ItemTouchCallback) which rows may move and applying each move to it.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemTouchCallback callback;

    public ItemTouchHelperCallback(ItemTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A row the callback refuses gets no flags at all, so it can be neither dragged nor
        // swiped.
        if (!callback.canDragItem(viewHolder)) {
            return 0;
        }
        // Vertical drag directions reorder rows; START and END are the swipe directions that lead
        // to onSwiped.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Rows that cannot be dragged also cannot be dropped onto, so fixed rows keep their places
        // while others move around them.
        return callback.canDragItem(target);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The callback's boolean tells the helper whether the move was applied; positions are read
        // at the moment of the move, after any earlier moves in the same drag.
        return callback.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after the helper has reset the row's view, so the callback sees the row in its
        // settled state.
        callback.onItemClear(viewHolder);
    }
}
