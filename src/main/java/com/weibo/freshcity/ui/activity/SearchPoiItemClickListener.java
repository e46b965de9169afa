/*
 * Adapts POI list item clicks to the activity's onPoiItemClick. It forwards the adapter view, the
 * clicked row, its position and its id in the order the framework supplies them.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;


final class SearchPoiItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchPoiActivity activity;

    private SearchPoiItemClickListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(SearchPoiActivity activity) {
        return new SearchPoiItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onPoiItemClick(parent, view, position, id);
    }
}
