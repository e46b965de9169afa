/*
 * Holds the end page's four action views; the constructor inflates the end layout into the base
 * holder's container and binds the fields to views inside it.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

class ArticleSlideActivity$ArticleEndHolder extends ArticlePageHolder {
        @Bind(R.id.page_end_favorite)
        TextView favorite;

        @Bind(R.id.page_end_share)
        TextView share;

        @Bind(R.id.page_end_praise)
        PraiseButton praiseButton;

        @Bind(R.id.page_end_comment)
        TextView comment;

        ArticleSlideActivity$ArticleEndHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            // Needs the activity's inflater already set, since it is read here right after the
            // base constructor runs.
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_end, container, true));
        }
    }
