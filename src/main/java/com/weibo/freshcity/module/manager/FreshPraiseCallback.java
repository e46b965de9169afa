/*
 * Connects a praise request on a fresh item back to its UI. `create` stores the `PraiseView` and
 * the `Fresh` item. `onPraiseResult` passes both to `PraiseHelper.onFreshPraiseResult` with the
 * success flag, the feed and the error code received from `PraiseManager`.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.ui.view.PraiseView;

final class FreshPraiseCallback implements PraiseManager.PraiseCallback {
    private final PraiseView view;
    private final Fresh fresh;

    private FreshPraiseCallback(PraiseView view, Fresh fresh) {
        this.view = view;
        this.fresh = fresh;
    }

    public static PraiseManager.PraiseCallback create(PraiseView view, Fresh fresh) {
        return new FreshPraiseCallback(view, fresh);
    }

    @Override
    public void onPraiseResult(boolean isPraise, Feed feed, ErrorCode errorCode) {
        PraiseHelper.onFreshPraiseResult(view, fresh, isPraise, feed, errorCode);
    }
}
