/*
 * Click handler that keeps a FeedBaseItem and an ArticlePOI from the bind. On tap it passes both,
 * with the tapped view, to the item's onPoiClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

final class PoiClickListener implements View.OnClickListener {
    private final FeedBaseItem item;
    private final ArticlePOI poi;

    private PoiClickListener(FeedBaseItem feedBaseItem, ArticlePOI articlePOI) {
        this.item = feedBaseItem;
        this.poi = articlePOI;
    }

    public static View.OnClickListener create(FeedBaseItem feedBaseItem, ArticlePOI articlePOI) {
        return new PoiClickListener(feedBaseItem, articlePOI);
    }

    @Override
    public void onClick(View view) {
        this.item.onPoiClick(this.poi, view);
    }
}
