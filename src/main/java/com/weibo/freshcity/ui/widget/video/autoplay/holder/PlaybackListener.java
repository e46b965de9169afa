package com.weibo.freshcity.ui.widget.video.autoplay.holder;

import android.view.View;

/**
 * A list row that can play its video in place: started when it becomes the active row, stopped
 * when another row takes over or it leaves the screen.
 */
public interface PlaybackListener {
    void onPlay(View view, int position);

    void onStop(View view, int position);
}
