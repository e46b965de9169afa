/*
 * Forwards editor actions from a TextView to the activity's onEditorAction and returns its boolean
 * as is. A true result tells the framework that the action was handled.
 */
package com.weibo.freshcity.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;


final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchBaseActivity activity;

    private SearchEditorActionListener(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SearchBaseActivity activity) {
        return new SearchEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return activity.onEditorAction(view, actionId, event);
    }
}
