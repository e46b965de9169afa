/*
 * Holds the author page's avatar, name and intro views, bound once the author layout is inflated
 * into the base holder's container.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

class ArticleSlideActivity$ArticleAuthorHolder extends ArticlePageHolder {
        @Bind(R.id.page_author_header)
        CircleImageView header;

        @Bind(R.id.page_author_name)
        TextView name;

        @Bind(R.id.page_author_intro)
        TextView intro;

        ArticleSlideActivity$ArticleAuthorHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            // inflate with attachToRoot true returns the container, so binding searches within it;
            // activity.inflater must already be set, which initPager does first.
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_author, container, true));
        }
    }
