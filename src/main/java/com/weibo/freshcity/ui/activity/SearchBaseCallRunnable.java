/*
 * When run, calls focusSearchEdit on the activity given to create; whoever posts the runnable
 * decides when the focus change happens.
 */
package com.weibo.freshcity.ui.activity;


final class SearchBaseCallRunnable implements Runnable {
    private final SearchBaseActivity activity;

    private SearchBaseCallRunnable(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SearchBaseActivity activity) {
        return new SearchBaseCallRunnable(activity);
    }

    @Override
    public void run() {
        activity.focusSearchEdit();
    }
}
