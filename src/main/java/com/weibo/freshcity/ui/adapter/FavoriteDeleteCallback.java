/*
 * Forwards each uncollect result from FeedCollectHelper to FavoriteAdapter.onCollectResult
 * unchanged. It holds the adapter until the callback is released, and instances come only from
 * create.
 */
package com.weibo.freshcity.ui.adapter;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

/**
 * 为FavoriteAdapter生成回调
 */
final class FavoriteDeleteCallback implements FeedCollectHelper.FavoriteCallback {
    private final FavoriteAdapter adapter;

    private FavoriteDeleteCallback(FavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    public static FeedCollectHelper.FavoriteCallback create(FavoriteAdapter adapter) {
        return new FavoriteDeleteCallback(adapter);
    }

    @Override
    public void onResult(boolean success, Feed feed, ErrorCode errorCode) {
        adapter.onCollectResult(success, feed, errorCode);
    }
}
