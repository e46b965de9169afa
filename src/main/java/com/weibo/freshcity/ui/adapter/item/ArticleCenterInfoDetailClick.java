/*
 * Click listener that sends every click, with the clicked view, to the bound
 * ArticleCenterInfoItem's onMapClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class ArticleCenterInfoDetailClick implements View.OnClickListener {
    private final ArticleCenterInfoItem item;

    private ArticleCenterInfoDetailClick(ArticleCenterInfoItem item) {
        this.item = item;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener tied to the given item.
     */
    public static View.OnClickListener create(ArticleCenterInfoItem item) {
        return new ArticleCenterInfoDetailClick(item);
    }

    @Override
    public void onClick(View view) {
        this.item.onMapClick(view);
    }
}
