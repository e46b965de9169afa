/*
 * Binds one Tag to a click listener, so that a tap on a filter view calls the filter adapter's
 * onItemClick with that tag and the view that was clicked.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import com.weibo.freshcity.data.entity.Tag;

final class ShopFilterClickListener implements View.OnClickListener {
    private final ShopFilterAdapter adapter;
    private final Tag tag;

    private ShopFilterClickListener(ShopFilterAdapter adapter, Tag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    public static View.OnClickListener create(ShopFilterAdapter adapter, Tag tag) {
        return new ShopFilterClickListener(adapter, tag);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(tag, view);
    }
}
