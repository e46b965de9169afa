package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

final class HeadLineFeedAltCallback implements FeedCollectHelper.FavoriteCallback {

    private final HeadLineActivity activity;

    private HeadLineFeedAltCallback(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(HeadLineActivity activity) {
        return new HeadLineFeedAltCallback(activity);
    }

    @Override
    public void onResult(final boolean refresh, final Feed feed, final ErrorCode error) {
        // Same callback type as HeadLineFeedCallback but ends in refreshFeed. Pick the factory by
        // which handler should receive the result.
        activity.refreshFeed(refresh, feed, error);
    }

}
