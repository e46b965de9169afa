package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;


/**
 * Favorite-add callback. ShopRemoveFavoriteListener has the same interface but routes to the remove
 * handler, so pick the right factory.
 */
final class ShopAddFavoriteListener implements FeedCollectHelper.FavoriteCallback {
    private final ShopActivity activity;

    private ShopAddFavoriteListener(ShopActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(ShopActivity activity) {
        return new ShopAddFavoriteListener(activity);
    }

    @Override
    public void onResult(boolean success, Feed feed, ErrorCode error) {
        activity.onAddFavoriteResult(success, feed, error);
    }
}
