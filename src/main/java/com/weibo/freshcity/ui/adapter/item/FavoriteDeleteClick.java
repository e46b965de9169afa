/*
 * Click listener that holds one Feed fixed at creation. On click it passes that feed and the
 * clicked view to FavoriteDeleteItem.onButtonClick.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.data.entity.feed.Feed;


final class FavoriteDeleteClick implements View.OnClickListener {
    private final FavoriteDeleteItem favoriteDeleteItem;
    private final Feed feed;

    private FavoriteDeleteClick(FavoriteDeleteItem favoriteDeleteItem, Feed feed) {
        this.favoriteDeleteItem = favoriteDeleteItem;
        this.feed = feed;
    }

    /**
     * Each call returns a new listener; a view rebound to another feed needs a new listener.
     */
    public static View.OnClickListener create(FavoriteDeleteItem favoriteDeleteItem, Feed feed) {
        return new FavoriteDeleteClick(favoriteDeleteItem, feed);
    }

    @Override
    public void onClick(View view) {
        this.favoriteDeleteItem.onButtonClick(this.feed, view);
    }
}
