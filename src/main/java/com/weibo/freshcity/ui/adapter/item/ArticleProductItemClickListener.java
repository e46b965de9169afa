/*
 * Relays adapter-view row clicks to ArticleProductItem. The adapter view, row view, position and
 * id are passed unchanged to the bound item's onListItemClick, which handles the row.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.AdapterView;


final class ArticleProductItemClickListener implements AdapterView.OnItemClickListener {
    private final ArticleProductItem articleProductItem;

    private ArticleProductItemClickListener(ArticleProductItem articleProductItem) {
        this.articleProductItem = articleProductItem;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener for the given item.
     */
    public static AdapterView.OnItemClickListener create(ArticleProductItem articleProductItem) {
        return new ArticleProductItemClickListener(articleProductItem);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.articleProductItem.onListItemClick(adapterView, view, position, id);
    }
}
