/*
 * Runnable that calls onBackPressed on the VideoDetailActivity passed to create each time it runs,
 * so the activity handles it through its back-press path.
 */
package com.weibo.freshcity.ui.activity;

final class VideoDetailBackRunnable implements Runnable {
    private final VideoDetailActivity activity;

    private VideoDetailBackRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(VideoDetailActivity activity) {
        // This is the only factory, since the constructor is private.
        return new VideoDetailBackRunnable(activity);
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }
}
