/*
 * Holds a published feed row's views and builds the nested ArticleItem inside articleLayout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class FeedArticleItem$ViewHolder extends FeedBaseItem$ViewHolder {

    @BindView(R.id.article_list_layout)
    View articleLayout;
    ArticleItem articleItem;

    FeedArticleItem$ViewHolder(View view) {
        ButterKnife.bind(this, view);
        articleItem = new ArticleItem(false, true);
        // Needs articleLayout, which only the ButterKnife.bind call above sets.
        articleItem.createViewHolder(articleLayout);
        // 隐藏赞按钮及其分隔线
        articleItem.getViewHolder().praise.setVisibility(View.GONE);
        articleItem.getViewHolder().praiseDivider.setVisibility(View.GONE);
    }
}
