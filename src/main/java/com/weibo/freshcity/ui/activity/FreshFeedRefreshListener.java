package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;


/**
 * Favorite callback taking the same arguments as FreshFeedLoadListener, but routing them unchanged
 * to onRemoveFavoriteResult, so the two results reach separate activity methods.
 */
final class FreshFeedRefreshListener implements FeedCollectHelper.FavoriteCallback {
    private final FreshActivity activity;

    private FreshFeedRefreshListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static FeedCollectHelper.FavoriteCallback create(FreshActivity activity) {
        return new FreshFeedRefreshListener(activity);
    }

    @Override
    public void onResult(boolean success, Feed feed, ErrorCode errorCode) {
        this.activity.onRemoveFavoriteResult(success, feed, errorCode);
    }
}
