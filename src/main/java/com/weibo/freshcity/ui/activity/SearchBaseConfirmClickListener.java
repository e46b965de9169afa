/*
 * Routes a click to the search activity's onConfirmClick and passes the clicked view; the only
 * state is the activity captured by create, which never changes.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class SearchBaseConfirmClickListener implements View.OnClickListener {
    private final SearchBaseActivity activity;

    private SearchBaseConfirmClickListener(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SearchBaseActivity activity) {
        return new SearchBaseConfirmClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmClick(view);
    }
}
