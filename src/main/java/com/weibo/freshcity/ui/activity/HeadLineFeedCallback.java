package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

final class HeadLineFeedCallback implements FeedCollectHelper.FavoriteCallback {

    private final HeadLineActivity activity;

    private HeadLineFeedCallback(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(HeadLineActivity activity) {
        return new HeadLineFeedCallback(activity);
    }

    @Override
    public void onResult(final boolean success, final Feed feed, final ErrorCode error) {
        // All three values pass through untouched to onAddFavoriteResult. This adapter adds no null
        // handling for feed or error.
        activity.onAddFavoriteResult(success, feed, error);
    }

}
