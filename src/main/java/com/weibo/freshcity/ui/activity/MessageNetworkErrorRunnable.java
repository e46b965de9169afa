/*
 * Runnable bound to one MessageActivity that calls showNetworkError when run, letting the error
 * display be queued as a task instead of shown inline.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MessageNetworkErrorRunnable implements Runnable {
    private final MessageActivity activity;

    private MessageNetworkErrorRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MessageActivity activity) {
        return new MessageNetworkErrorRunnable(activity);
    }

    @Override
    public void run() {
        activity.showNetworkError();
    }
}
