package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

/**
 * Same callback shape as VideoDetailFeedLoadedListener, but results go to onDelFavoriteResult. All
 * three arguments pass through unchecked, whatever isSuccess is.
 */
final class VideoDetailFeedRefreshListener implements FeedCollectHelper.FavoriteCallback {
    private final VideoDetailActivity activity;

    private VideoDetailFeedRefreshListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(VideoDetailActivity activity) {
        return new VideoDetailFeedRefreshListener(activity);
    }

    @Override
    public void onResult(boolean isSuccess, Feed feed, ErrorCode errorCode) {
        activity.onDelFavoriteResult(isSuccess, feed, errorCode);
    }
}
