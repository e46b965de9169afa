/*
 * Holder for the article's opening page, which shows a blurred cover image, the title, and a line
 * with the view and favorite counts.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleTitleHolder extends ArticleHolder {

        @Bind(R.id.page_title_image) ImageView image;

        @Bind(R.id.page_title) TextView        title;

        /**
         * Receives the combined "views • favorites" text that createTitleView builds.
         */
        @Bind(R.id.page_title_count) TextView  count;

        ArticleSlideActivity$ArticleTitleHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_title, view, true));
        }

    }
