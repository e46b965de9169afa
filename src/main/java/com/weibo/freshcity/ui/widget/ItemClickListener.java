package com.weibo.freshcity.ui.widget;

import android.view.View;

/**
 * Click listener of one LinearLayoutListView row: passes the row and its adapter position to the
 * list's item click listener.
 */
final class ItemClickListener implements View.OnClickListener {
    private final LinearLayoutListView listView;
    private final View child;
    private final int position;

    ItemClickListener(LinearLayoutListView listView, View child, int position) {
        this.listView = listView;
        this.child = child;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listView.itemClickListener.onItemClick(null, child, position, listView.getAdapter().getItemId(position));
    }
}
