/*
 * Play-change listener that hands each event type and progress value from VideoPlayer to
 * saveProgress on its VideoActivity.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.widget.video.VideoPlayer;

final class VideoPlayerListener implements VideoPlayer.PlayChangedListener {
    private final VideoActivity activity;

    private VideoPlayerListener(VideoActivity activity) {
        this.activity = activity;
    }

    public static VideoPlayer.PlayChangedListener create(VideoActivity activity) {
        return new VideoPlayerListener(activity);
    }

    @Override
    public void onPlayChanged(String eventType, int progress) {
        // Both values pass through unchanged, and no filtering by event type happens here, so
        // every change event reaches saveProgress.
        activity.saveProgress(eventType, progress);
    }
}
