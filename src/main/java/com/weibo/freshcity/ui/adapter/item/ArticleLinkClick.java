/*
 * Click listener that holds one ArticleLink fixed at creation. On click it passes that link and
 * the clicked view to ArticleLinkItem.openLink.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticleLink;


final class ArticleLinkClick implements View.OnClickListener {
    private final ArticleLinkItem articleLinkItem;
    private final ArticleLink articleLink;

    private ArticleLinkClick(ArticleLinkItem articleLinkItem, ArticleLink articleLink) {
        this.articleLinkItem = articleLinkItem;
        this.articleLink = articleLink;
    }

    /**
     * Each call returns a new listener bound to one link.
     */
    public static View.OnClickListener create(ArticleLinkItem articleLinkItem, ArticleLink articleLink) {
        return new ArticleLinkClick(articleLinkItem, articleLink);
    }

    @Override
    public void onClick(View view) {
        // The link comes from creation time, not from the view. If the view is rebound to a
        // different link, it needs a new listener, or the old link is opened.
        this.articleLinkItem.openLink(this.articleLink, view);
    }
}
