/*
 * Forwards a click, with the clicked view, to onPreviewClick on the PublishArticleActivity bound
 * at creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticlePreviewClickListener implements View.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticlePreviewClickListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener; with the constructor private, there is no other way to
     * obtain one.
     */
    public static View.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticlePreviewClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onPreviewClick(v);
    }
}
