/*
 * Connects a praise request on a video feed item back to its UI. `create` stores the `PraiseView`
 * and `FeedVideo` that started the request. When `PraiseManager` delivers the outcome,
 * `onPraiseResult` hands both to `PraiseHelper.onVideoPraiseResult` with the success flag, the
 * feed and the error code.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.ui.view.PraiseView;

final class FeedVideoPraiseCallback implements PraiseManager.PraiseCallback {
    private final PraiseView view;
    private final FeedVideo video;

    private FeedVideoPraiseCallback(PraiseView view, FeedVideo video) {
        this.view = view;
        this.video = video;
    }

    public static PraiseManager.PraiseCallback create(PraiseView view, FeedVideo video) {
        return new FeedVideoPraiseCallback(view, video);
    }

    @Override
    public void onPraiseResult(boolean isPraise, Feed feed, ErrorCode errorCode) {
        PraiseHelper.onVideoPraiseResult(view, video, isPraise, feed, errorCode);
    }
}
