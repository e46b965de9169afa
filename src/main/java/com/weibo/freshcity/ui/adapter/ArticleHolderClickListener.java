/*
 * Turns a praise click on a feature article row into a call to
 * FeatureArticleListAdapter.sendPraiseRequest. The article and holder are captured when the
 * listener is made, so the request targets that row. Instances are made only through create,
 * because the constructor is private.
 */
package com.weibo.freshcity.ui.adapter;

import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.view.PraiseView;

/**
 * 为ArticleViewHolder生成回调点击
 */
final class ArticleHolderClickListener implements PraiseView.OnPraiseClickListener {
    private final Article article;
    private final FeatureArticleListAdapter.ArticleViewHolder holder;

    private ArticleHolderClickListener(Article article, FeatureArticleListAdapter.ArticleViewHolder holder) {
        this.article = article;
        this.holder = holder;
    }

    public static PraiseView.OnPraiseClickListener create(Article article,
            FeatureArticleListAdapter.ArticleViewHolder holder) {
        return new ArticleHolderClickListener(article, holder);
    }

    @Override
    public void onClick(boolean isPraised) {
        // The praised state from the view is passed through unchanged.
        FeatureArticleListAdapter.sendPraiseRequest(article, holder, isPraised);
    }
}
