/*
 * Implements FeedCollectHelper's FavoriteCallback by forwarding the success flag, feed and error
 * code, unchanged and in the same order, to onRemoveFavoriteResult on the held ArticleActivity,
 * with no checks on any of them.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.manager.FeedCollectHelper;

final class ArticleFeedLoadListener implements FeedCollectHelper.FavoriteCallback {
    private final ArticleActivity activity;

    private ArticleFeedLoadListener(ArticleActivity activity) {
        this.activity = activity;
    }

    public static FeedCollectHelper.FavoriteCallback create(ArticleActivity activity) {
        return new ArticleFeedLoadListener(activity);
    }

    @Override
    public void onResult(boolean success, Feed feed, ErrorCode errorCode) {
        this.activity.onRemoveFavoriteResult(success, feed, errorCode);
    }
}
