package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Favorite callback taking the same arguments as FreshFeedLoadListener, but routing them unchanged
 * to onFavoriteRefreshed, so the two results reach separate activity methods.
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
    @LambdaForm$Hidden
    public void onFavoriteResult(boolean success, Feed feed, ErrorCode errorCode) {
        this.activity.onFavoriteRefreshed(success, feed, errorCode);
    }
}
