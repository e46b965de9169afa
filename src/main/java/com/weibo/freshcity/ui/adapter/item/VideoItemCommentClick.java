/*
 * Click listener that sends every click, with the clicked view, to the bound VideoItem's
 * onContainerClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;


final class VideoItemCommentClick implements View.OnClickListener {
    private final VideoItem videoItem;

    private VideoItemCommentClick(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * The constructor is private, so this is the only way to build one; each call returns a new
     * listener for the given item.
     */
    public static View.OnClickListener create(VideoItem videoItem) {
        return new VideoItemCommentClick(videoItem);
    }

    @Override
    public void onClick(View view) {
        this.videoItem.onContainerClick(view);
    }
}
