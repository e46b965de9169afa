/*
 * Forwards a click, with the clicked view, to onImageClick on the PublishArticleActivity bound at
 * creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticleImageClickListener implements View.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleImageClickListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * The only way to build one, since the constructor is private; each call makes a new listener.
     */
    public static View.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleImageClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onImageClick(v);
    }
}
