/*
 * Click listener bound to one ArticlePOI at creation; each click passes that same POI reference,
 * then the clicked view, to onPoiClick on the FreshActivity, and a null POI is forwarded
 * unchecked.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;


final class FreshPoiClickListener implements View.OnClickListener {
    private final FreshActivity activity;
    private final ArticlePOI poi;

    private FreshPoiClickListener(FreshActivity freshActivity, ArticlePOI articlePOI) {
        this.activity = freshActivity;
        this.poi = articlePOI;
    }

    public static View.OnClickListener create(FreshActivity activity, ArticlePOI articlePOI) {
        return new FreshPoiClickListener(activity, articlePOI);
    }

    @Override
    public void onClick(View view) {
        this.activity.onPoiClick(this.poi, view);
    }
}
