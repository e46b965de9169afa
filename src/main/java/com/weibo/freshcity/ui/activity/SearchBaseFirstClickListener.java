package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Retry clicks go to onErrorRetryClick. The listener keeps the activity reachable while it is
 * attached.
 */
final class SearchBaseFirstClickListener implements View.OnClickListener {
    private final SearchBaseActivity activity;

    private SearchBaseFirstClickListener(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SearchBaseActivity activity) {
        return new SearchBaseFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onErrorRetryClick(view);
    }
}
