/*
 * Holds the shop title page's one text view, inflated from its layout into the base holder's
 * container and bound there; createShopTitleView fills the text.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleShopTitleHolder extends ArticlePageHolder {
        @Bind(R.id.page_shop_title)
        TextView title;

        ArticleSlideActivity$ArticleShopTitleHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_shop_title, container, true));
        }
    }
