package com.weibo.freshcity.ui.widget.recycle;

/**
 * Told of a long press on a RecycleView row, with the row's adapter position.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(int position);
}
