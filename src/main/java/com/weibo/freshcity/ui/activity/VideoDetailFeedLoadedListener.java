package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

/**
 * Favorite callback that hands the success flag, feed and error code to onAddFavoriteResult.
 * VideoDetailFeedRefreshListener routes the same callback to onDelFavoriteResult.
 */
final class VideoDetailFeedLoadedListener implements FeedCollectHelper.FavoriteCallback {
    private final VideoDetailActivity activity;

    private VideoDetailFeedLoadedListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(VideoDetailActivity activity) {
        return new VideoDetailFeedLoadedListener(activity);
    }

    @Override
    public void onResult(boolean isSuccess, Feed feed, ErrorCode errorCode) {
        activity.onAddFavoriteResult(isSuccess, feed, errorCode);
    }
}
