/*
 * Click handler that keeps an ArticleItem together with the Article it drew, so a later tap hands
 * that article and the tapped view to the item's openArticle.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Article;

final class ArticleClickListener implements View.OnClickListener {
    private final ArticleItem item;
    private final Article article;

    private ArticleClickListener(ArticleItem articleItem, Article article) {
        this.item = articleItem;
        this.article = article;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static View.OnClickListener create(ArticleItem articleItem, Article article) {
        return new ArticleClickListener(articleItem, article);
    }

    @Override
    public void onClick(View view) {
        this.item.openArticle(this.article, view);
    }
}
