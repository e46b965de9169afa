/*
 * Row click handler that keeps the FreshItem and the Fresh from the bind and passes them to
 * onItemClick, which opens that post by its id and notifies the listener.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Fresh;

final class FreshClickListener implements View.OnClickListener {
    private final FreshItem item;
    private final Fresh fresh;

    private FreshClickListener(FreshItem freshItem, Fresh fresh) {
        this.item = freshItem;
        this.fresh = fresh;
    }

    public static View.OnClickListener create(FreshItem freshItem, Fresh fresh) {
        return new FreshClickListener(freshItem, fresh);
    }

    @Override
    public void onClick(View view) {
        this.item.onItemClick(this.fresh, view);
    }
}
