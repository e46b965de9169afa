/*
 * Runnable that calls showVideoFullScreen on the VideoWebViewActivity given to create, each time
 * it runs.
 */
package com.weibo.freshcity.ui.activity;

final class VideoWebViewReloadTask implements Runnable {
    private final VideoWebViewActivity activity;

    private VideoWebViewReloadTask(VideoWebViewActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(VideoWebViewActivity activity) {
        return new VideoWebViewReloadTask(activity);
    }

    @Override
    public void run() {
        this.activity.showVideoFullScreen();
    }
}
