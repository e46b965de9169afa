package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


/**
 * Holds one string fixed at creation. Each click calls onRecommendClick with that string and the
 * clicked view.
 */
final class ArticleCenterInfoStringClick implements View.OnClickListener {
    private final ArticleCenterInfoItem item;
    private final String str;

    private ArticleCenterInfoStringClick(ArticleCenterInfoItem item, String str) {
        this.item = item;
        this.str = str;
    }

    public static View.OnClickListener create(ArticleCenterInfoItem item, String str) {
        return new ArticleCenterInfoStringClick(item, str);
    }

    @Override
    public void onClick(View view) {
        this.item.onRecommendClick(this.str, view);
    }
}
