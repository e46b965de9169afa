/*
 * Forwards a click to onCategoryClick on the PublishArticleActivity bound at creation, passing the
 * clicked view so the activity can tell which control fired.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticleCategoryClickListener implements View.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleCategoryClickListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor leaves this as the only entry point; each call makes a new listener.
     */
    public static View.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleCategoryClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onCategoryClick(v);
    }
}
