package com.weibo.freshcity.ui.widget.video.autoplay.helper;

import android.view.View;

import com.weibo.freshcity.ui.widget.video.autoplay.holder.PlaybackListener;
import com.weibo.freshcity.ui.widget.video.autoplay.holder.VideoHolderHost;

/**
 * Plays the first fully visible video row of a list once scrolling stops, and stops the playing
 * row when another one takes over or it scrolls out of the visible range.
 */
public class VideoAutoPlayHelper {

    /** The scrolled list, seen as positions of the rows that are fully on screen. */
    public interface VisibleItems {
        int firstVisiblePosition();

        int lastVisiblePosition();

        View findViewByPosition(int position);
    }

    private final VideoHolderHost host;
    private final VisibleItems items;
    private PlaybackListener active;
    private int activePosition = -1;

    public VideoAutoPlayHelper(VideoHolderHost host, VisibleItems items) {
        this.host = host;
        this.items = items;
    }

    public void onScrolled(int scrollState) {
        if (active != null && (activePosition < items.firstVisiblePosition()
                || activePosition > items.lastVisiblePosition())) {
            stopActive();
        }
    }

    public void onScrollIdle() {
        int first = items.firstVisiblePosition();
        int last = items.lastVisiblePosition();
        if (first < 0) return;
        for (int position = first; position <= last; position++) {
            PlaybackListener holder = host.findVideoHolder(position);
            if (holder != null) {
                if (holder != active) {
                    stopActive();
                    active = holder;
                    activePosition = position;
                }
                holder.onPlay(items.findViewByPosition(position), position);
                return;
            }
        }
        stopActive();
    }

    private void stopActive() {
        if (active != null) {
            active.onStop(items.findViewByPosition(activePosition), activePosition);
            active = null;
            activePosition = -1;
        }
    }
}
