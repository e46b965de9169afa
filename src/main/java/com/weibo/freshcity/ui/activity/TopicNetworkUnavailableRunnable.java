package com.weibo.freshcity.ui.activity;

/**
 * Runnable whose only action is showing the topic activity's network error.
 */
final class TopicNetworkUnavailableRunnable implements Runnable {
    private final TopicActivity activity;

    private TopicNetworkUnavailableRunnable(TopicActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(TopicActivity activity) {
        return new TopicNetworkUnavailableRunnable(activity);
    }

    @Override
    public void run() {
        activity.onNetworkUnavailable();
    }
}
