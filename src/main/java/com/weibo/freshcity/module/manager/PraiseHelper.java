/*
 * Applies a praise to an article, fresh item, video or headline optimistically, then settles it
 * with the server's answer. When canPraise is true, each praise method sets isPraise, adds one to
 * the count and disables the PraiseView before calling PraiseManager.praise. The matching result
 * handler re-enables the view, rolls both back on failure, and on a successful duplicated
 * operation removes only the extra count. Articles use FeedPraiseCallback; the other three use
 * lambdas into the static handlers here, which differ only in the deleted-item toast.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.PraiseView;

public class PraiseHelper {
    /**
     * canPraise false makes the call a no-op; nothing here checks isPraise. The view's praised
     * flag and count are not set here, only in the rollback paths.
     */
    public static void praiseArticle(boolean canPraise, Article article, String pvid, PraiseView praiseView) {
        if (canPraise) {
            article.isPraise = true;
            // The count is read through getPraiseCount and written to the field; for example, 4
            // becomes 5 now and returns to 4 if the request fails.
            article.praiseCount = article.getPraiseCount() + 1;
            // Stays disabled until the result handler runs, so further taps on this view cannot
            // start another request meanwhile.
            praiseView.setPraiseClickEnabled(false);
            PraiseManager.praise(article, pvid, FeedPraiseCallback.create(praiseView, article));
        }
    }

    public static void praiseFresh(boolean canPraise, Fresh fresh, String pvid, PraiseView praiseView) {
        if (canPraise) {
            fresh.isPraise = true;
            fresh.praiseCount = fresh.getPraiseCount() + 1;
            praiseView.setPraiseClickEnabled(false);
            PraiseManager.praise(fresh, pvid,
                    (success, entity, errorCode) -> onFreshPraiseResult(praiseView, fresh, success, entity, errorCode));
        }
    }

    /**
     * Same rollback as FeedPraiseCallback, but with the fresh-deleted toast for NO_DATA; other
     * failure codes roll back without a toast.
     */
    static void onFreshPraiseResult(PraiseView praiseView, Fresh fresh, boolean success, Feed entity, ErrorCode errorCode) {
        praiseView.setPraiseClickEnabled(true);
        if (!success) {
            fresh.isPraise = false;
            fresh.praiseCount = fresh.getPraiseCount() - 1;
            praiseView.setPraised(fresh.isPraise);
            praiseView.setPraiseCount(fresh.getPraiseCount());
            if (errorCode == ErrorCode.NO_DATA) {
                UiUtils.showToast(R.string.fresh_has_deleted);
            } else if (errorCode == ErrorCode.OVER_THE_LIMIT) {
                UiUtils.showToast(R.string.has_praised_over);
            }
        } else if (errorCode == ErrorCode.DUPLICATED_OPERATION) {
            fresh.praiseCount = fresh.getPraiseCount() - 1;
            praiseView.setPraiseCount(fresh.getPraiseCount());
        }
    }

    public static void praiseVideo(boolean canPraise, FeedVideo feedVideo, String pvid, PraiseView praiseView) {
        if (canPraise) {
            feedVideo.isPraise = true;
            feedVideo.praiseCount = feedVideo.getPraiseCount() + 1;
            praiseView.setPraiseClickEnabled(false);
            PraiseManager.praise(feedVideo, pvid,
                    (success, entity, errorCode) -> onVideoPraiseResult(praiseView, feedVideo, success, entity, errorCode));
        }
    }

    /**
     * Video results reuse the fresh-deleted message for NO_DATA.
     */
    static void onVideoPraiseResult(PraiseView praiseView, FeedVideo feedVideo, boolean success, Feed entity, ErrorCode errorCode) {
        praiseView.setPraiseClickEnabled(true);
        if (!success) {
            feedVideo.isPraise = false;
            feedVideo.praiseCount = feedVideo.getPraiseCount() - 1;
            praiseView.setPraised(feedVideo.isPraise);
            praiseView.setPraiseCount(feedVideo.getPraiseCount());
            if (errorCode == ErrorCode.NO_DATA) {
                UiUtils.showToast(R.string.fresh_has_deleted);
            } else if (errorCode == ErrorCode.OVER_THE_LIMIT) {
                UiUtils.showToast(R.string.has_praised_over);
            }
        } else if (errorCode == ErrorCode.DUPLICATED_OPERATION) {
            feedVideo.praiseCount = feedVideo.getPraiseCount() - 1;
            praiseView.setPraiseCount(feedVideo.getPraiseCount());
        }
    }

    public static void praiseHeadLine(boolean canPraise, HeadLine headLine, String pvid, PraiseView praiseView) {
        if (canPraise) {
            headLine.isPraise = true;
            headLine.praiseCount = headLine.getPraiseCount() + 1;
            praiseView.setPraiseClickEnabled(false);
            PraiseManager.praise(headLine, pvid,
                    (success, entity, errorCode) -> onHeadLinePraiseResult(praiseView, headLine, success, entity, errorCode));
        }
    }

    /**
     * Headline results show the headline-deleted message for NO_DATA.
     */
    static void onHeadLinePraiseResult(PraiseView praiseView, HeadLine headLine, boolean success, Feed entity, ErrorCode errorCode) {
        praiseView.setPraiseClickEnabled(true);
        if (!success) {
            headLine.isPraise = false;
            headLine.praiseCount = headLine.getPraiseCount() - 1;
            praiseView.setPraised(headLine.isPraise);
            praiseView.setPraiseCount(headLine.getPraiseCount());
            if (errorCode == ErrorCode.NO_DATA) {
                UiUtils.showToast(R.string.headline_has_deleted);
            } else if (errorCode == ErrorCode.OVER_THE_LIMIT) {
                UiUtils.showToast(R.string.has_praised_over);
            }
        } else if (errorCode == ErrorCode.DUPLICATED_OPERATION) {
            headLine.praiseCount = headLine.getPraiseCount() - 1;
            praiseView.setPraiseCount(headLine.getPraiseCount());
        }
    }
}
