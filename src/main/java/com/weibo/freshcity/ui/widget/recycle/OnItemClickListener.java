package com.weibo.freshcity.ui.widget.recycle;

/**
 * Told of a tap on a RecycleView row, with the row's adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
