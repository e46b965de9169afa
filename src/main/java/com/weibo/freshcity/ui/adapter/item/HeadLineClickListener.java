/*
 * Row click handler that keeps the HeadLineItem and the HeadLine from the bind and passes them to
 * onItemClick, which opens that headline's screen by id and notifies the listener.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.HeadLine;

final class HeadLineClickListener implements View.OnClickListener {
    private final HeadLineItem item;
    private final HeadLine headLine;

    private HeadLineClickListener(HeadLineItem headLineItem, HeadLine headLine) {
        this.item = headLineItem;
        this.headLine = headLine;
    }

    public static View.OnClickListener create(HeadLineItem headLineItem, HeadLine headLine) {
        return new HeadLineClickListener(headLineItem, headLine);
    }

    @Override
    public void onClick(View view) {
        this.item.onItemClick(this.headLine, view);
    }
}
