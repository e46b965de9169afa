/*
 * A Runnable that calls onBackPressed on any activity typed as HuodongBaseActivity. The back
 * action can then be posted or handed on as a callback.
 */
package com.weibo.freshcity.ui.activity;

final class HuodongBackRunnable implements Runnable {

    private final HuodongBaseActivity activity;

    private HuodongBackRunnable(HuodongBaseActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(HuodongBaseActivity activity) {
        return new HuodongBackRunnable(activity);
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }

}
