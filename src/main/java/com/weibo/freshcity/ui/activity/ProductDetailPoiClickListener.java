/*
 * Click handler that keeps one ArticlePOI and passes it with the clicked view to
 * ProductDetailActivity.onPoiClick. It has the same fields as
 * ProductDetailActivityPoiClickListener but calls onPoiClick instead of onAddressClick.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;

/*package-private*/ final class ProductDetailPoiClickListener implements View.OnClickListener {
    private final ProductDetailActivity activity;
    private final ArticlePOI poi;

    private ProductDetailPoiClickListener(ProductDetailActivity activity, ArticlePOI poi) {
        this.activity = activity;
        this.poi = poi;
    }

    public static View.OnClickListener create(ProductDetailActivity activity, ArticlePOI poi) {
        return new ProductDetailPoiClickListener(activity, poi);
    }

    @Override
    public void onClick(View view) {
        activity.onPoiClick(poi, view);
    }
}
