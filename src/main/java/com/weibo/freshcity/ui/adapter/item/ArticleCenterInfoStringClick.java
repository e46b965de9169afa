/*
 * Click listener that holds a title string fixed at creation. On click it passes that title and
 * the clicked view to the item's onRecommendClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class ArticleCenterInfoStringClick implements View.OnClickListener {
    private final ArticleCenterInfoItem item;
    private final String title;

    private ArticleCenterInfoStringClick(ArticleCenterInfoItem item, String title) {
        this.item = item;
        // The title is captured once, so each view that shows a different title needs its own
        // listener instance.
        this.title = title;
    }

    public static View.OnClickListener create(ArticleCenterInfoItem item, String title) {
        return new ArticleCenterInfoStringClick(item, title);
    }

    @Override
    public void onClick(View view) {
        this.item.onRecommendClick(this.title, view);
    }
}
