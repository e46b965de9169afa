/*
 * Praise handler that keeps an ArticleItem and the Article it drew, so a tap on the praise view
 * sends that article and the view's praised flag to the item's onPraiseClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.view.PraiseView;

final class ArticlePraiseListener implements PraiseView.OnPraiseClickListener {
    private final ArticleItem item;
    private final Article article;

    private ArticlePraiseListener(ArticleItem articleItem, Article article) {
        this.item = articleItem;
        this.article = article;
    }

    /**
     * Instances are built only through this factory.
     */
    public static PraiseView.OnPraiseClickListener create(ArticleItem articleItem, Article article) {
        return new ArticlePraiseListener(articleItem, article);
    }

    @Override
    public void onClick(boolean praised) {
        this.item.onPraiseClick(this.article, praised);
    }
}
