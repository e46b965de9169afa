/*
 * Adapts result list item clicks to the SearchActivity's onResultItemClick. It forwards the
 * adapter view, the clicked row, its position and its id in the order the framework gives them.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;


final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchActivity activity;

    private SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(SearchActivity activity) {
        return new SearchItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onResultItemClick(parent, view, position, id);
    }
}
