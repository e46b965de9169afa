/*
 * Each filter change reported by a FilterGroup calls showHistoryState on the POI search activity.
 * No filter values pass through here, so the activity must read the current selection itself.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.view.FilterGroup;


final class SearchPoiFilterListener implements FilterGroup.FilterChangeListener {
    private final SearchPoiActivity activity;

    private SearchPoiFilterListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    public static FilterGroup.FilterChangeListener create(SearchPoiActivity activity) {
        return new SearchPoiFilterListener(activity);
    }

    @Override
    public void onFilterChanged() {
        activity.showHistoryState();
    }
}
