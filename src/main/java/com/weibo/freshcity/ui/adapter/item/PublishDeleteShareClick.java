/*
 * Click listener that sends every click, with the clicked view, to the bound PublishDeleteItem's
 * onCheckArticleRule.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class PublishDeleteShareClick implements View.OnClickListener {
    private final PublishDeleteItem item;

    private PublishDeleteShareClick(PublishDeleteItem item) {
        this.item = item;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener for the given item.
     */
    public static View.OnClickListener create(PublishDeleteItem item) {
        return new PublishDeleteShareClick(item);
    }

    @Override
    public void onClick(View view) {
        this.item.onCheckArticleRule(view);
    }
}
