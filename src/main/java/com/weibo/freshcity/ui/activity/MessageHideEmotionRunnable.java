/*
 * Runnable bound to one MessageActivity whose run calls hideEmotionPanelNow, so the immediate hide
 * can be posted or delayed as a task.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MessageHideEmotionRunnable implements Runnable {
    private final MessageActivity activity;

    private MessageHideEmotionRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MessageActivity activity) {
        return new MessageHideEmotionRunnable(activity);
    }

    @Override
    public void run() {
        activity.hideEmotionPanelNow();
    }
}
