/*
 * Click listener for a VideoDetailActivity that stores one ArticlePOI at creation and, on click,
 * passes that POI and the clicked view to onPoiClick.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

final class ArticlePoiClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;
    /**
     * Fixed per instance, so each view showing a different POI needs its own listener from create.
     */
    private final ArticlePOI poi;

    private ArticlePoiClickListener(VideoDetailActivity activity, ArticlePOI articlePOI) {
        this.activity = activity;
        this.poi = articlePOI;
    }

    public static View.OnClickListener create(VideoDetailActivity activity, ArticlePOI articlePOI) {
        return new ArticlePoiClickListener(activity, articlePOI);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPoiClick(this.poi, view);
    }
}
