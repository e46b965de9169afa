/*
 * Click listener that holds one Huodong fixed at creation. On click it passes that object and the
 * clicked view to HuodongExchangeItem.onExchangeClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.Huodong;


final class HuodongExchangeClick implements View.OnClickListener {
    private final HuodongExchangeItem item;
    private final Huodong huodong;

    private HuodongExchangeClick(HuodongExchangeItem item, Huodong huodong) {
        this.item = item;
        this.huodong = huodong;
    }

    /**
     * Each call returns a new listener; a view rebound to another Huodong needs a new listener.
     */
    public static View.OnClickListener create(HuodongExchangeItem item, Huodong huodong) {
        return new HuodongExchangeClick(item, huodong);
    }

    @Override
    public void onClick(View view) {
        this.item.onExchangeClick(this.huodong, view);
    }
}
