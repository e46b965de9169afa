/*
 * Relays adapter-view row clicks to ArticleHuodongItem. Every argument (adapter view, row view,
 * position and id) is passed unchanged to the bound item's onItemClick, so the row handling stays
 * in that item.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.AdapterView;


final class ArticleHuodongItemClickListener implements AdapterView.OnItemClickListener {
    private final ArticleHuodongItem articleHuodongItem;

    private ArticleHuodongItemClickListener(ArticleHuodongItem articleHuodongItem) {
        this.articleHuodongItem = articleHuodongItem;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener for the given item.
     */
    public static AdapterView.OnItemClickListener create(ArticleHuodongItem articleHuodongItem) {
        return new ArticleHuodongItemClickListener(articleHuodongItem);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.articleHuodongItem.onItemClick(adapterView, view, position, id);
    }
}
