/*
 * Holds the title page's background image, title and counts text, inflated into the base holder's
 * container and bound there; createTitleView fills them from the article.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleTitleHolder extends ArticlePageHolder {
        /**
         * createTitleView darkens this view with a color filter and loads a blurred cover into it.
         */
        @Bind(R.id.page_title_image)
        ImageView image;

        @Bind(R.id.page_title)
        TextView title;

        @Bind(R.id.page_title_count)
        TextView count;

        ArticleSlideActivity$ArticleTitleHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_title, container, true));
        }
    }
