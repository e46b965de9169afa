package com.weibo.freshcity.ui.activity;

/**
 * Lets adjustContentHeight be posted as a Runnable instead of being called directly.
 */
final class PublishFreshContentHeightRunnable implements Runnable {
    private final PublishFreshActivity activity;

    private PublishFreshContentHeightRunnable(final PublishFreshActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(final PublishFreshActivity activity) {
        return new PublishFreshContentHeightRunnable(activity);
    }

    @Override
    public void run() {
        activity.adjustContentHeight();
    }
}
