/*
 * Routes a click to the search activity's onBackClick and passes the clicked view; the only state
 * is the activity captured by create, which never changes.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class SearchBaseBackClickListener implements View.OnClickListener {
    private final SearchBaseActivity activity;

    private SearchBaseBackClickListener(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SearchBaseActivity activity) {
        return new SearchBaseBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
