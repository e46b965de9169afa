/*
 * Receives the FavoriteCallback result and hands the success flag, the Feed and the ErrorCode to
 * the shop activity's onAddFavoriteResult. The three values are forwarded in the order they
 * arrive, with no checks or changes.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;


final class ShopFeedCallbackListener implements FeedCollectHelper.FavoriteCallback {
    private final ShopActivity activity;

    private ShopFeedCallbackListener(ShopActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(ShopActivity activity) {
        return new ShopFeedCallbackListener(activity);
    }

    @Override
    public void onResult(boolean success, Feed feed, ErrorCode error) {
        activity.onAddFavoriteResult(success, feed, error);
    }
}
