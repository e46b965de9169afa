/*
 * Adapts VideoPlayer's play-change callback to VideoItem. Each reported data source and position
 * is handed to saveProgress on the bound item.
 */
package com.weibo.freshcity.ui.adapter.item;

import com.weibo.freshcity.ui.widget.video.VideoPlayer;


final class VideoItemPlayerListener implements VideoPlayer.PlayChangedListener {
    private final VideoItem videoItem;

    private VideoItemPlayerListener(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * Each call returns a new listener bound to one VideoItem.
     */
    public static VideoPlayer.PlayChangedListener create(VideoItem videoItem) {
        return new VideoItemPlayerListener(videoItem);
    }

    @Override
    public void onPlayChanged(String dataSource, int pos) {
        // Both values are forwarded as reported by the player, with no filtering.
        this.videoItem.saveProgress(dataSource, pos);
    }
}
