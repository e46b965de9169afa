package com.weibo.freshcity.data.event;

/**
 * Sent when the full-screen player closes: the video's url, where it stopped (-1 when not
 * playing) and whether it was playing, so the list's inline player can resume or stop.
 */
public class PlaybackEvent {
    public String url;
    public int position;
    public boolean playing;

    public PlaybackEvent(String url, int position, boolean playing) {
        this.url = url;
        this.position = position;
        this.playing = playing;
    }
}
