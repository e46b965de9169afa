/*
 * Holds the text page's one text view; createTextView later puts its container inside a ScrollView
 * so long content can scroll.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleTextHolder extends ArticlePageHolder {
        @Bind(R.id.page_text)
        TextView text;

        ArticleSlideActivity$ArticleTextHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_text, container, true));
        }
    }
