/*
 * Runnable bound to one MyPublishActivity whose run calls checkAutoPlay, so the check can be
 * posted to run later rather than inline.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MyPublishAutoPlayRunnable implements Runnable {
    private final MyPublishActivity activity;

    private MyPublishAutoPlayRunnable(MyPublishActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MyPublishActivity activity) {
        return new MyPublishAutoPlayRunnable(activity);
    }

    @Override
    public void run() {
        activity.checkAutoPlay();
    }
}
