package com.weibo.freshcity.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of ArticleSlideActivity's page holders: each inflates its page layout into container, the
 * view the pager shows.
 */
class ArticlePageHolder {
    final ArticleSlideActivity activity;
    final ViewGroup container;

    ArticlePageHolder(ArticleSlideActivity activity, Context context) {
        this.activity = activity;
        this.container = new FrameLayout(context);
    }
}
