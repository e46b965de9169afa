/*
 * Click listener that hands the clicked view to setupContentView on the ArticleActivity it holds;
 * each create call returns a new instance tied to that activity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ArticleButtonClickListener implements View.OnClickListener {
    private final ArticleActivity activity;

    private ArticleButtonClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ArticleActivity activity) {
        return new ArticleButtonClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.setupContentView(view);
    }
}
