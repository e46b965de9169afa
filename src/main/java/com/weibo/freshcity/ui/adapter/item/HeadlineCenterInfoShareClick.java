/*
 * Click listener that sends every click, with the clicked view, to the bound
 * HeadlineCenterInfoItem's onAdvertiseClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class HeadlineCenterInfoShareClick implements View.OnClickListener {
    private final HeadlineCenterInfoItem item;

    private HeadlineCenterInfoShareClick(HeadlineCenterInfoItem item) {
        this.item = item;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener tied to the given item.
     */
    public static View.OnClickListener create(HeadlineCenterInfoItem item) {
        return new HeadlineCenterInfoShareClick(item);
    }

    @Override
    public void onClick(View view) {
        this.item.onAdvertiseClick(view);
    }
}
