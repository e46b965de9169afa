/*
 * Runnable that calls refreshVideoHelper on the ArticleActivity given to create whenever it is
 * run.
 */
package com.weibo.freshcity.ui.activity;

final class ArticleRefreshRunnable implements Runnable {
    /**
     * This is a strong reference, so the activity stays reachable for as long as this runnable is
     * reachable.
     */
    private final ArticleActivity activity;

    private ArticleRefreshRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ArticleActivity activity) {
        return new ArticleRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshVideoHelper();
    }
}
