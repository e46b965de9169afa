/*
 * Connects a praise request on a headline back to its UI. `create` stores the `PraiseView` and the
 * `HeadLine`. `onPraiseResult` forwards both to `PraiseHelper.onHeadLinePraiseResult` with the
 * success flag, the feed and the error code that `PraiseManager` reports.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.ui.view.PraiseView;

final class HeadLinePraiseCallback implements PraiseManager.PraiseCallback {
    private final PraiseView view;
    private final HeadLine line;

    private HeadLinePraiseCallback(PraiseView view, HeadLine line) {
        this.view = view;
        this.line = line;
    }

    public static PraiseManager.PraiseCallback create(PraiseView view, HeadLine line) {
        return new HeadLinePraiseCallback(view, line);
    }

    @Override
    public void onPraiseResult(boolean isPraise, Feed feed, ErrorCode errorCode) {
        PraiseHelper.onHeadLinePraiseResult(view, line, isPraise, feed, errorCode);
    }
}
