package com.weibo.freshcity.ui.fragment;

/**
 * Runnable that calls showNetworkErrorToast on the message list fragment when it runs.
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
        fragment.showNetworkErrorToast();
    }
}
