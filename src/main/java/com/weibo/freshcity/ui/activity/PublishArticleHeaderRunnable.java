/*
 * Wraps a PublishArticleActivity.HeaderHolder as a Runnable whose run simply calls refresh on it,
 * so the refresh can be queued or delayed.
 */
package com.weibo.freshcity.ui.activity;

final class PublishArticleHeaderRunnable implements Runnable {
    /**
     * The one holder this runnable refreshes, fixed at creation.
     */
    private final PublishArticleActivity.HeaderHolder holder;

    private PublishArticleHeaderRunnable(final PublishArticleActivity.HeaderHolder holder) {
        this.holder = holder;
    }

    public static Runnable create(final PublishArticleActivity.HeaderHolder holder) {
        return new PublishArticleHeaderRunnable(holder);
    }

    @Override
    public void run() {
        holder.refresh();
    }
}
