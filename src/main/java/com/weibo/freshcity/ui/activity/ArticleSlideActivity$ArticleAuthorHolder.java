/*
 * Holder for the author page: the constructor inflates the author layout into the container that
 * the base holder provides, then fills the annotated fields from it.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

class ArticleSlideActivity$ArticleAuthorHolder extends ArticleHolder {

        @Bind(R.id.page_author_header) CircleImageView header;

        @Bind(R.id.page_author_name) TextView          name;

        @Bind(R.id.page_author_intro) TextView         intro;

        ArticleSlideActivity$ArticleAuthorHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            // With attachToRoot true, inflate returns the root passed in, so binding searches the
            // holder's own container; super must run first so that view exists.
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_author, view, true));
        }
    }
