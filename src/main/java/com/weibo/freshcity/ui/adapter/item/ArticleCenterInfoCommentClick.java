/*
 * Click listener that sends every click, with the clicked view, to the bound
 * ArticleCenterInfoItem's onScoreClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class ArticleCenterInfoCommentClick implements View.OnClickListener {
    private final ArticleCenterInfoItem item;

    private ArticleCenterInfoCommentClick(ArticleCenterInfoItem item) {
        this.item = item;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener tied to the given item.
     */
    public static View.OnClickListener create(ArticleCenterInfoItem item) {
        return new ArticleCenterInfoCommentClick(item);
    }

    @Override
    public void onClick(View view) {
        this.item.onScoreClick(view);
    }
}
