/*
 * Click handler for the title row of a POI card. It opens ShopActivity for the POI's id and then
 * reports action 1 to the listener, which bindPoi may have been given as null.
 */
package com.weibo.freshcity.module.manager;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.ShopActivity;

final class PoiTitleClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final PoiLayoutManager.OnPoiActionListener listener;
    private final ArticlePOI poi;

    private PoiTitleClickListener(BaseActivity activity, ArticlePOI poi, PoiLayoutManager.OnPoiActionListener listener) {
        this.activity = activity;
        this.poi = poi;
        this.listener = listener;
    }

    public static View.OnClickListener create(BaseActivity activity, ArticlePOI poi, PoiLayoutManager.OnPoiActionListener listener) {
        return new PoiTitleClickListener(activity, poi, listener);
    }

    @Override
    public void onClick(View view) {
        // Only the POI id is passed, so the shop screen starts from the id rather than from this
        // POI object.
        ShopActivity.startShop(this.activity, this.poi.id);
        if (this.listener != null) {
            this.listener.onAction(1);
        }
    }
}
