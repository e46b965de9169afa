/*
 * On click, calls the shop activity's onClickAddress with the ArticlePOI captured by create and
 * the clicked view. A separate listener is needed for each POI, because the bound POI never
 * changes.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;


final class ShopPoiClickListener implements View.OnClickListener {
    private final ShopActivity activity;
    private final ArticlePOI poi;

    private ShopPoiClickListener(ShopActivity activity, ArticlePOI poi) {
        this.activity = activity;
        this.poi = poi;
    }

    public static View.OnClickListener create(ShopActivity activity, ArticlePOI poi) {
        return new ShopPoiClickListener(activity, poi);
    }

    @Override
    public void onClick(View view) {
        activity.onClickAddress(poi, view);
    }
}
