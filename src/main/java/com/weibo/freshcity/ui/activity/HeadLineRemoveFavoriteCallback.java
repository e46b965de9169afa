package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

final class HeadLineRemoveFavoriteCallback implements FeedCollectHelper.FavoriteCallback {

    private final HeadLineActivity activity;

    private HeadLineRemoveFavoriteCallback(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(HeadLineActivity activity) {
        return new HeadLineRemoveFavoriteCallback(activity);
    }

    @Override
    public void onResult(final boolean success, final Feed feed, final ErrorCode error) {
        // Same callback type as HeadLineFeedCallback but ends in onRemoveFavoriteResult. Pick the factory by
        // which handler should receive the result.
        activity.onRemoveFavoriteResult(success, feed, error);
    }

}
