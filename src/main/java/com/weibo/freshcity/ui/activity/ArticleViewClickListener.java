/*
 * Click listener that passes the clicked view to wrapWithErrorView on the held ArticleActivity; it
 * keeps no state besides that activity reference.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ArticleViewClickListener implements View.OnClickListener {
    private final ArticleActivity activity;

    private ArticleViewClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ArticleActivity activity) {
        return new ArticleViewClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.wrapWithErrorView(view);
    }
}
