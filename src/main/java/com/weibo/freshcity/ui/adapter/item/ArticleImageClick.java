/*
 * Click listener for one image slot. The position is fixed when the listener is created and is
 * passed with the clicked view to ArticleImageItem.onImageClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class ArticleImageClick implements View.OnClickListener {
    private final int position;
    private final ArticleImageItem item;

    private ArticleImageClick(ArticleImageItem item, int position) {
        this.item = item;
        this.position = position;
    }

    /**
     * Create one listener per image so that each click reports its own position, for example 2 for
     * the third image.
     */
    public static View.OnClickListener create(ArticleImageItem item, int position) {
        return new ArticleImageClick(item, position);
    }

    @Override
    public void onClick(View view) {
        this.item.onImageClick(this.position, view);
    }
}
