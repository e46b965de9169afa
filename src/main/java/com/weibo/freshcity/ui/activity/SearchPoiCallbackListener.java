package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Load-more requests call initViews on the activity. Nothing about the next page is passed in.
 */
final class SearchPoiCallbackListener implements LoadMoreListener {
    private final SearchPoiActivity activity;

    private SearchPoiCallbackListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    public static LoadMoreListener create(SearchPoiActivity activity) {
        return new SearchPoiCallbackListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onLoadMore() {
        activity.initViews();
    }
}
