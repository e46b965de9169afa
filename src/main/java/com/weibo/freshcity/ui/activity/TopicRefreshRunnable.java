/*
 * Runnable that calls onNetworkUnavailable on the TopicActivity passed to create each time it
 * runs.
 */
package com.weibo.freshcity.ui.activity;

final class TopicRefreshRunnable implements Runnable {
    private final TopicActivity activity;

    private TopicRefreshRunnable(TopicActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TopicActivity activity) {
        return new TopicRefreshRunnable(activity);
    }

    @Override
    public void run() {
        // The call happens on whatever thread executes the runnable.
        activity.onNetworkUnavailable();
    }
}
