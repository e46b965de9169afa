package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;


/**
 * Favorite callback that forwards the success flag, feed and error code unchanged to
 * onAddFavoriteResult. It does no checking of its own.
 */
final class FreshFeedLoadListener implements FeedCollectHelper.FavoriteCallback {
    private final FreshActivity activity;

    private FreshFeedLoadListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static FeedCollectHelper.FavoriteCallback create(FreshActivity activity) {
        return new FreshFeedLoadListener(activity);
    }

    @Override
    public void onResult(boolean success, Feed feed, ErrorCode errorCode) {
        this.activity.onAddFavoriteResult(success, feed, errorCode);
    }
}
