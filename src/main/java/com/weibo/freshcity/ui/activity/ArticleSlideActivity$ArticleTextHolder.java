/*
 * Holder for a plain text page; createTextView places its container inside a ScrollView so long
 * text can scroll.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleSlideActivity$ArticleTextHolder extends ArticleHolder {

        @Bind(R.id.page_text) TextView text;

        ArticleSlideActivity$ArticleTextHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            // Inflation attaches to the base container, so the holder view, not the inflated root,
            // goes into the scroll wrapper.
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_text, view, true));
        }

    }
