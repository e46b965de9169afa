package com.weibo.freshcity.ui.fragment;

/**
 * Runnable that calls showNetworkError3 on the message list fragment when it runs.
 */
final class MessageRefreshTask implements Runnable {
    private final MessageListFragment fragment;

    private MessageRefreshTask(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(MessageListFragment fragment) {
        return new MessageRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.showNetworkError3();
    }
}
