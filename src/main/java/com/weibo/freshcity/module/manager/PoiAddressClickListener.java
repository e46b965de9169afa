/*
 * Click handler for the address line of a POI card built by PoiLayoutManager.bindPoi. It opens
 * GoogleMapActivity for a POI flagged isForeign and MapActivity otherwise, then reports action
 * code 2 to the listener if there is one.
 */
package com.weibo.freshcity.module.manager;

import android.view.View;

import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.GoogleMapActivity;
import com.weibo.freshcity.ui.activity.MapActivity;

final class PoiAddressClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private final PoiLayoutManager.OnPoiActionListener listener;
    private final ArticlePOI poi;

    private PoiAddressClickListener(ArticlePOI poi, BaseActivity activity, PoiLayoutManager.OnPoiActionListener listener) {
        this.poi = poi;
        this.activity = activity;
        this.listener = listener;
    }

    public static View.OnClickListener create(ArticlePOI poi, BaseActivity activity, PoiLayoutManager.OnPoiActionListener listener) {
        return new PoiAddressClickListener(poi, activity, listener);
    }

    @Override
    public void onClick(View view) {
        // Only the isForeign flag picks the map screen; the address text itself is not read here.
        if (this.poi.isForeign) {
            GoogleMapActivity.start(this.activity, this.poi);
        } else {
            new MapActivity.IntentBuilder(this.activity, 0).setPoi(this.poi).start();
        }
        // The listener may be null because bindPoi passes through whatever its caller gave; the
        // map opens before the report either way.
        if (this.listener != null) {
            this.listener.onAction(2);
        }
    }
}
