/*
 * Holder for the last slide: it inflates the end layout, binds its four controls and wires the
 * praise button so that a praise click goes through PraiseHelper with the activity's current
 * article.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.helper.PraiseHelper;
import com.weibo.freshcity.ui.view.PraiseButton;

class ArticleSlideActivity$ArticleEndHolder extends ArticleHolder {

        @Bind(R.id.page_end_favorite) TextView   favorite;

        @Bind(R.id.page_end_share) TextView      share;

        @Bind(R.id.page_end_praise) PraiseButton praiseButton;

        @Bind(R.id.page_end_comment) TextView    comment;

        /**
         * Kept so that onPraiseClick can reach the activity's article when the click arrives.
         */
        final ArticleSlideActivity activity;

        ArticleSlideActivity$ArticleEndHolder(ArticleSlideActivity activity, Context context) {
            super(activity, context);
            this.activity = activity;
            ButterKnife.bind(this, activity.inflater.inflate(R.layout.vw_article_page_end, view, true));

            // The listener is attached after binding, because praiseButton is null until
            // ButterKnife.bind has run.
            praiseButton.setOnClickListener(PraiseClickListener.create(this));
        }

        /**
         * Passes the new praised flag, the article, the fixed tag "tag_article_slide" and the
         * button itself to PraiseHelper.praise.
         */
        static void onPraiseClick(ArticleSlideActivity$ArticleEndHolder holder, boolean praised) {
            PraiseHelper.praise(praised, holder.activity.article, "tag_article_slide", holder.praiseButton);
        }
    }
