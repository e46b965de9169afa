/*
 * Forwards a click, with the clicked view, to onTagClick on the PublishArticleActivity bound at
 * creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticleTagClickListener implements View.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleTagClickListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call makes a new listener bound to the given activity; the constructor cannot be called
     * directly.
     */
    public static View.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleTagClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onTagClick(v);
    }
}
