/*
 * Click listener that holds a title string fixed at creation. On click it passes that title and
 * the clicked view to HeadlineCenterInfoItem.onRecommendClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class HeadlineCenterInfoStringClick implements View.OnClickListener {
    private final HeadlineCenterInfoItem item;
    private final String title;

    private HeadlineCenterInfoStringClick(HeadlineCenterInfoItem item, String title) {
        this.item = item;
        // The title is captured once, so each view that shows a different title needs its own
        // listener instance.
        this.title = title;
    }

    public static View.OnClickListener create(HeadlineCenterInfoItem item, String title) {
        return new HeadlineCenterInfoStringClick(item, title);
    }

    @Override
    public void onClick(View view) {
        this.item.onRecommendClick(this.title, view);
    }
}
