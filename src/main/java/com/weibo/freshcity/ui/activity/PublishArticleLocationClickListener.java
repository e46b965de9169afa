/*
 * Forwards a click, with the clicked view, to onLocationClick on the PublishArticleActivity bound
 * at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticleLocationClickListener implements View.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleLocationClickListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the single entry point and hides the concrete
     * type behind View.OnClickListener.
     */
    public static View.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleLocationClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onLocationClick(v);
    }
}
