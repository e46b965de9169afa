/*
 * Player error listener that passes the player and both error codes to onPlayerError on its
 * VideoActivity.
 */
package com.weibo.freshcity.ui.activity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VideoErrorListener implements IMediaPlayer.OnErrorListener {
    private final VideoActivity activity;

    private VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    public static IMediaPlayer.OnErrorListener create(VideoActivity activity) {
        return new VideoErrorListener(activity);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The activity's boolean is returned unchanged to the player, so the activity alone
        // decides whether the error counts as handled.
        return activity.onPlayerError(mp, what, extra);
    }
}
