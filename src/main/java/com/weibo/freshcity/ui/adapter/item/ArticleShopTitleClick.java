/*
 * Click listener that holds one ArticlePOI fixed at creation. On click it passes that POI and the
 * clicked view to ArticleShopTitleItem.openPoi.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;


final class ArticleShopTitleClick implements View.OnClickListener {
    private final ArticleShopTitleItem articleShopTitleItem;
    private final ArticlePOI articlePOI;

    private ArticleShopTitleClick(ArticleShopTitleItem articleShopTitleItem, ArticlePOI articlePOI) {
        this.articleShopTitleItem = articleShopTitleItem;
        this.articlePOI = articlePOI;
    }

    /**
     * Each call returns a new listener bound to one POI.
     */
    public static View.OnClickListener create(ArticleShopTitleItem articleShopTitleItem, ArticlePOI articlePOI) {
        return new ArticleShopTitleClick(articleShopTitleItem, articlePOI);
    }

    @Override
    public void onClick(View view) {
        // The POI comes from creation time, not from the view. If the view is rebound to another
        // POI, it needs a new listener, or the old POI is opened.
        this.articleShopTitleItem.openPoi(this.articlePOI, view);
    }
}
