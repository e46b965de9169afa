/*
 * When run, calls showHotKeywords on the activity given to create; whoever posts the runnable
 * decides when the keyword display is refreshed.
 */
package com.weibo.freshcity.ui.activity;


final class SearchBaseRefreshRunnable implements Runnable {
    private final SearchBaseActivity activity;

    private SearchBaseRefreshRunnable(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SearchBaseActivity activity) {
        return new SearchBaseRefreshRunnable(activity);
    }

    @Override
    public void run() {
        activity.showHotKeywords();
    }
}
