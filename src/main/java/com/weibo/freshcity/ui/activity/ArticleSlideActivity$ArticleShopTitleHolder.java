/*
 * Holder for a shop-title page that contains only one title text, which createShopTitleView fills
 * in.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleShopTitleHolder extends ArticleHolder {

        @Bind(R.id.page_shop_title) TextView title;

        ArticleSlideActivity$ArticleShopTitleHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            // The layout is attached to the base container, and that container is what the page
            // builder returns.
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_shop_title, view, true));
        }

    }
