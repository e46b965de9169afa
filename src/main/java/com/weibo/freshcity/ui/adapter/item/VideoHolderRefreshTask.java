/*
 * Runnable that calls onReleased on the bound VideoItem.VideoHolder when run, so the holder's
 * release handling can be posted for later execution.
 */
package com.weibo.freshcity.ui.adapter.item;


final class VideoHolderRefreshTask implements Runnable {
    private final VideoItem.VideoHolder videoHolder;

    private VideoHolderRefreshTask(VideoItem.VideoHolder videoHolder) {
        this.videoHolder = videoHolder;
    }

    /**
     * Each call wraps the given holder in a new task.
     */
    public static Runnable create(VideoItem.VideoHolder videoHolder) {
        return new VideoHolderRefreshTask(videoHolder);
    }

    @Override
    public void run() {
        this.videoHolder.onReleased();
    }
}
