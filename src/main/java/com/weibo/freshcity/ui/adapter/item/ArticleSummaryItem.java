/*
 * Summary variant of ArticleItem binding. It stores the article, then fills the author, intro
 * text, article body, topics and divider, and finally hides the POI layout so the summary row
 * shows no location block.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.activity.BaseActivity;

public class ArticleSummaryItem extends ArticleItem {
    public ArticleSummaryItem(BaseActivity baseActivity, FeedBaseItem.ItemActionListener itemActionListener) {
        super(baseActivity, itemActionListener);
    }

    @Override
    public void bindData(Article article, int position) {
        // A null article skips all binding, so the row keeps the previously bound article and
        // views.
        if (article != null) {
            this.article = article;
            bindAuthor(this.holder, article.authorAccount);
            setText(article.intro);
            bindArticle(article, position);
            setTopics(article.topics);
            bindDivider(this.holder, position);
            // Hidden after the other bind steps run, so the POI layout stays hidden in this
            // variant whatever those steps did to it.
            this.holder.poiLayout.setVisibility(View.GONE);
        }
    }
}
