/*
 * When run, calls showLoadingState on the SearchPoiActivity$1 instance captured by create; it
 * keeps no other state.
 */
package com.weibo.freshcity.ui.activity;

final class SearchPoiRunnable implements Runnable {
    private final SearchPoiActivity$1 activity;

    private SearchPoiRunnable(SearchPoiActivity$1 activity) {
        this.activity = activity;
    }

    public static Runnable create(SearchPoiActivity$1 activity) {
        return new SearchPoiRunnable(activity);
    }

    @Override
    public void run() {
        activity.showLoadingState();
    }
}
