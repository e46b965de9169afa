/*
 * Adapts list item clicks to the activity's onHistoryItemClick. It forwards the adapter view, the
 * clicked row, its position and its id in the same order the framework supplies them, and returns
 * nothing itself.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;


final class SearchBaseItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchBaseActivity activity;

    private SearchBaseItemClickListener(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(SearchBaseActivity activity) {
        return new SearchBaseItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onHistoryItemClick(parent, view, position, id);
    }
}
