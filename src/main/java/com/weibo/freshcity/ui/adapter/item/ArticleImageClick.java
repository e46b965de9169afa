package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


/**
 * Stores the image position given at creation. Each click calls onImageClick with that stored
 * position and the view.
 */
final class ArticleImageClick implements View.OnClickListener {
    private final int position;
    private final ArticleImageItem item;

    private ArticleImageClick(ArticleImageItem item, int i) {
        this.item = item;
        this.position = i;
    }

    public static View.OnClickListener create(ArticleImageItem item, int i) {
        return new ArticleImageClick(item, i);
    }

    @Override
    public void onClick(View view) {
        this.item.onImageClick(this.position, view);
    }
}
