/*
 * Runnable that calls refreshShareMenu on the VideoDetailActivity passed to create each time it
 * runs.
 */
package com.weibo.freshcity.ui.activity;

final class VideoDetailLoadRunnable implements Runnable {
    private final VideoDetailActivity activity;

    private VideoDetailLoadRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so every instance comes from here.
     */
    public static Runnable create(VideoDetailActivity activity) {
        return new VideoDetailLoadRunnable(activity);
    }

    @Override
    public void run() {
        activity.refreshShareMenu();
    }
}
