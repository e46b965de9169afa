package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


/**
 * Holds one string fixed at creation. Each click calls onRecommendClick with that string and the
 * clicked view.
 */
final class HeadlineCenterInfoStringClick implements View.OnClickListener {
    private final HeadlineCenterInfoItem item;
    private final String str;

    private HeadlineCenterInfoStringClick(HeadlineCenterInfoItem item, String str) {
        this.item = item;
        this.str = str;
    }

    public static View.OnClickListener create(HeadlineCenterInfoItem item, String str) {
        return new HeadlineCenterInfoStringClick(item, str);
    }

    @Override
    public void onClick(View view) {
        this.item.onRecommendClick(this.str, view);
    }
}
