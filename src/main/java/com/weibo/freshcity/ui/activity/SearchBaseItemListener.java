/*
 * Adapts item clicks from a CustomComposeView to the activity's onHotKeywordClick, forwarding the
 * tapped view and its position. The listener holds only the activity captured by create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.freshcity.ui.view.CustomComposeView;


final class SearchBaseItemListener implements CustomComposeView.OnItemClickListener {
    private final SearchBaseActivity activity;

    private SearchBaseItemListener(SearchBaseActivity activity) {
        this.activity = activity;
    }

    public static CustomComposeView.OnItemClickListener create(SearchBaseActivity activity) {
        return new SearchBaseItemListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.onHotKeywordClick(view, position);
    }
}
