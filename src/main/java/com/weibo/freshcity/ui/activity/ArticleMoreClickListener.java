package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ArticleMoreClickListener implements View.OnClickListener {
    private final ArticleActivity activity;

    private ArticleMoreClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ArticleActivity activity) {
        return new ArticleMoreClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onMoreClick(view);
    }
}
