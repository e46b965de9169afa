/*
 * Runnable that calls refreshShareMenu on the ArticleActivity passed to create, each time it is
 * run.
 */
package com.weibo.freshcity.ui.activity;

final class ArticleLoadTask implements Runnable {
    private final ArticleActivity activity;

    private ArticleLoadTask(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ArticleActivity activity) {
        return new ArticleLoadTask(activity);
    }

    @Override
    public void run() {
        this.activity.refreshShareMenu();
    }
}
