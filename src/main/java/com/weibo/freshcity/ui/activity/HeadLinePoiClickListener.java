/*
 * Binds one ArticlePOI to a click and passes it, with the clicked view, to
 * HeadLineActivity.onPoiClick. The poi is fixed when create runs, so each place shown needs its
 * own listener.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

final class HeadLinePoiClickListener implements View.OnClickListener {

    private final HeadLineActivity activity;
    private final ArticlePOI poi;

    private HeadLinePoiClickListener(HeadLineActivity activity, ArticlePOI poi) {
        this.activity = activity;
        this.poi = poi;
    }

    public static View.OnClickListener create(HeadLineActivity activity, ArticlePOI poi) {
        return new HeadLinePoiClickListener(activity, poi);
    }

    @Override
    public void onClick(final View v) {
        activity.onPoiClick(poi, v);
    }

}
