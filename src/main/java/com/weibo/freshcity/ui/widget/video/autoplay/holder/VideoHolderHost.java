package com.weibo.freshcity.ui.widget.video.autoplay.holder;

/**
 * An adapter whose rows may hold videos: gives the attached video row at a list position, or null.
 */
public interface VideoHolderHost {
    PlaybackListener findVideoHolder(int position);
}
