/*
 * Each load-more request calls initViews on the POI search activity. The callback carries no
 * arguments, so nothing about the next page is passed to the activity.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;


final class SearchPoiCallbackListener implements LoadMoreListener {
    private final SearchPoiActivity activity;

    private SearchPoiCallbackListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    public static LoadMoreListener create(SearchPoiActivity activity) {
        return new SearchPoiCallbackListener(activity);
    }

    @Override
    public void onLoadMore() {
        activity.initViews();
    }
}
