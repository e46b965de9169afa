/*
 * Runnable that calls disablePermanentMenuKey on the ArticleActivity passed to create whenever it
 * is run.
 */
package com.weibo.freshcity.ui.activity;

final class ArticleRefreshTask implements Runnable {
    private final ArticleActivity activity;

    private ArticleRefreshTask(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ArticleActivity activity) {
        return new ArticleRefreshTask(activity);
    }

    @Override
    public void run() {
        this.activity.disablePermanentMenuKey();
    }
}
