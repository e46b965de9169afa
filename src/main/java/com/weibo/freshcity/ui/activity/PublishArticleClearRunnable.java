/*
 * Wraps one view as a Runnable that, when run, hands it to the static
 * PublishArticleActivity.clearHighlight.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class PublishArticleClearRunnable implements Runnable {
    private final View view;

    private PublishArticleClearRunnable(final View view) {
        this.view = view;
    }

    /**
     * The view is captured now, so the clearing can run later on exactly this view.
     */
    public static Runnable create(final View view) {
        return new PublishArticleClearRunnable(view);
    }

    @Override
    public void run() {
        PublishArticleActivity.clearHighlight(view);
    }
}
