/*
 * Click listener that holds one FeedVideo fixed at creation. On click it passes that video and the
 * clicked view to FeedVideoItem.onVideoClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.FeedVideo;


final class FeedVideoClick implements View.OnClickListener {
    private final FeedVideo feedVideo;
    private final FeedVideoItem item;

    private FeedVideoClick(FeedVideoItem item, FeedVideo feedVideo) {
        this.item = item;
        this.feedVideo = feedVideo;
    }

    /**
     * Each call returns a new listener; a view rebound to another video needs a new listener.
     */
    public static View.OnClickListener create(FeedVideoItem item, FeedVideo feedVideo) {
        return new FeedVideoClick(item, feedVideo);
    }

    @Override
    public void onClick(View view) {
        this.item.onVideoClick(this.feedVideo, view);
    }
}
