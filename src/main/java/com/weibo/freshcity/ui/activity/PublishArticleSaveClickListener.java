/*
 * Forwards a click, with the clicked view, to onSaveClick on the PublishArticleActivity bound at
 * creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticleSaveClickListener implements View.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleSaveClickListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only entry point, returning the listener as a plain
     * View.OnClickListener.
     */
    public static View.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleSaveClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onSaveClick(v);
    }
}
