/*
 * Runnable that calls disablePermanentMenuKey on the VideoDetailActivity passed to create, the
 * same call ShopRatingLoadRunnable makes on its activity.
 */
package com.weibo.freshcity.ui.activity;

final class VideoDetailRefreshRunnable implements Runnable {
    private final VideoDetailActivity activity;

    private VideoDetailRefreshRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(VideoDetailActivity activity) {
        return new VideoDetailRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.disablePermanentMenuKey();
    }
}
