/*
 * Click listener that holds one Feed fixed at creation. On click it passes that feed and the
 * clicked view to PublishDeleteItem.onDeleteClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Feed;


final class PublishDeleteFeedClick implements View.OnClickListener {
    private final PublishDeleteItem item;
    private final Feed feed;

    private PublishDeleteFeedClick(PublishDeleteItem item, Feed feed) {
        this.item = item;
        this.feed = feed;
    }

    /**
     * Each call returns a new listener; a view rebound to another feed needs a new listener.
     */
    public static View.OnClickListener create(PublishDeleteItem item, Feed feed) {
        return new PublishDeleteFeedClick(item, feed);
    }

    @Override
    public void onClick(View view) {
        this.item.onDeleteClick(this.feed, view);
    }
}
