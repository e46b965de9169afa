/*
 * Task holding a single MainActivity whose run simply invokes checkUpdate. It makes the same call
 * as MainActivityRunnableF and adds no state of its own.
 */
package com.weibo.freshcity.ui.activity;

/*package-private*/ final class MainActivityRunnableG implements Runnable {
    private final MainActivity activity;

    private MainActivityRunnableG(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new MainActivityRunnableG(activity);
    }

    @Override
    public void run() {
        activity.checkUpdate();
    }
}
