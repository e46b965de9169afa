/*
 * Fetches the content status list after login and copies the praised and favorite flags of the
 * entry matching the shown article onto the activity's article. The end page's favorite view and
 * praise button are refreshed only when that page's holder already exists.
 */
package com.weibo.freshcity.ui;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.ContentStatus;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.util.List;

/**
 * The praised and favorite flags of ArticleSlideActivity's article for the user now logged in;
 * the end page shows them.
 */
final class ArticleStatusRequest extends TypedApiRequest<List<ContentStatus>> {
    private final ArticleSlideActivity activity;

    ArticleStatusRequest(ArticleSlideActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<List<ContentStatus>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            return;
        }
        for (ContentStatus status : response.data) {
            // Status ids are strings, so the article's numeric id is turned into a string for the
            // comparison; only entries marked as articles are considered.
            if (status.isArticle() && status.getId().equals("" + activity.article.id)) {
                activity.article.isPraise = status.isPraise;
                activity.article.isFavorite = status.isFavorite;
                if (activity.endHolder != null) {
                    activity.updateFavoriteView(activity.endHolder.favorite);
                    activity.endHolder.praiseButton.setPraised(status.isPraise);
                }
            }
        }
    }

    @Override
    protected void onError(RequestError error) {
    }
}
