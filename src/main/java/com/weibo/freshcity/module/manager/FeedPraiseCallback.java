/*
 * Settles an article praise that PraiseHelper.praiseArticle applied optimistically before calling
 * PraiseManager. It re-enables the praise button, and on failure undoes the flag and the count and
 * explains deleted or over-limit cases with a toast.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.PraiseView;

final class FeedPraiseCallback implements PraiseManager.PraiseCallback {
    private final Article article;
    private final PraiseView view;

    private FeedPraiseCallback(PraiseView view, Article article) {
        this.view = view;
        this.article = article;
    }

    public static PraiseManager.PraiseCallback create(PraiseView view, Article article) {
        return new FeedPraiseCallback(view, article);
    }

    @Override
    public void onPraiseResult(boolean success, Feed entity, ErrorCode errorCode) {
        // Re-enabled first, on every outcome, since praiseArticle disabled it while the request
        // was pending.
        this.view.setPraiseClickEnabled(true);
        if (!success) {
            // Roll back the optimistic praise
            this.article.isPraise = false;
            this.article.praiseCount = this.article.getPraiseCount() - 1;
            this.view.setPraised(this.article.isPraise);
            this.view.setPraiseCount(this.article.getPraiseCount());
            if (errorCode == ErrorCode.NO_DATA) {
                UiUtils.showToast(R.string.article_has_deleted);
            } else if (errorCode == ErrorCode.OVER_THE_LIMIT) {
                UiUtils.showToast(R.string.has_praised_over);
            }
        } else if (errorCode == ErrorCode.DUPLICATED_OPERATION) {
            this.article.praiseCount = this.article.getPraiseCount() - 1;
            this.view.setPraiseCount(this.article.getPraiseCount());
        }
    }
}
