/*
 * A Runnable that calls refreshTopics on the FeedArticleBaseItem captured at creation. The item is
 * passed to create, the only way to build one.
 */
package com.weibo.freshcity.ui.adapter.item;

final class FeedArticleTask implements Runnable {
    private final FeedArticleBaseItem item;

    private FeedArticleTask(FeedArticleBaseItem feedArticleBaseItem) {
        this.item = feedArticleBaseItem;
    }

    public static Runnable create(FeedArticleBaseItem item) {
        return new com.weibo.freshcity.ui.adapter.item.FeedArticleTask(item);
    }

    @Override
    public void run() {
        this.item.refreshTopics();
    }
}
