/*
 * Runnable that calls onBackPressed on the ArticleActivity given to create, so the back step can
 * be passed wherever a Runnable is accepted.
 */
package com.weibo.freshcity.ui.activity;

final class ArticleBackPressedTask implements Runnable {
    private final ArticleActivity activity;

    private ArticleBackPressedTask(ArticleActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ArticleActivity activity) {
        return new ArticleBackPressedTask(activity);
    }

    @Override
    public void run() {
        this.activity.onBackPressed();
    }
}
