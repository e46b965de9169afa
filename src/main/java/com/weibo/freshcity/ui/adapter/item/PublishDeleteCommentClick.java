/*
 * Click listener that sends every click, with the clicked view, to the bound PublishDeleteItem's
 * onCheckFreshRule.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class PublishDeleteCommentClick implements View.OnClickListener {
    private final PublishDeleteItem item;

    private PublishDeleteCommentClick(PublishDeleteItem item) {
        this.item = item;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener for the given item.
     */
    public static View.OnClickListener create(PublishDeleteItem item) {
        return new PublishDeleteCommentClick(item);
    }

    @Override
    public void onClick(View view) {
        this.item.onCheckFreshRule(view);
    }
}
