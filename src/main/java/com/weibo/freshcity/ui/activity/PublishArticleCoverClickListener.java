/*
 * Forwards a click, with the clicked view, to onCoverClick on the PublishArticleActivity bound at
 * creation.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticleCoverClickListener implements View.OnClickListener {
    private final PublishArticleActivity activity;

    private PublishArticleCoverClickListener(final PublishArticleActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so callers get instances only here, typed as
     * View.OnClickListener.
     */
    public static View.OnClickListener create(final PublishArticleActivity activity) {
        return new PublishArticleCoverClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onCoverClick(v);
    }
}
