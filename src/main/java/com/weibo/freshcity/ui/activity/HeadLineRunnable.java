/*
 * A Runnable that calls HeadLineActivity.loadHeadLine when run, so loading can be scheduled by
 * posting it instead of being called directly.
 */
package com.weibo.freshcity.ui.activity;

final class HeadLineRunnable implements Runnable {

    private final HeadLineActivity activity;

    private HeadLineRunnable(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(HeadLineActivity activity) {
        return new HeadLineRunnable(activity);
    }

    @Override
    public void run() {
        activity.loadHeadLine();
    }

}
