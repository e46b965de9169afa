/*
 * Runnable bound to one MessageActivity whose run calls showNoticeTab, so switching to that tab
 * can be deferred as a posted task.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MessageNoticeTabRunnable implements Runnable {
    private final MessageActivity activity;

    private MessageNoticeTabRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MessageActivity activity) {
        return new MessageNoticeTabRunnable(activity);
    }

    @Override
    public void run() {
        activity.showNoticeTab();
    }
}
