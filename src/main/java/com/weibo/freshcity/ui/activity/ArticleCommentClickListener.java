/*
 * Click listener that forwards the clicked view to onMoreClick on the held ArticleActivity; the
 * activity reference is fixed at creation and never replaced.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ArticleCommentClickListener implements View.OnClickListener {
    private final ArticleActivity activity;

    private ArticleCommentClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ArticleActivity activity) {
        return new ArticleCommentClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onMoreClick(view);
    }
}
