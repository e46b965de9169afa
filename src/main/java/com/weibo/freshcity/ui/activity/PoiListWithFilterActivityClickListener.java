/*
 * Click handler for PoiListWithFilterActivity. Every click forwards the clicked view to
 * onFilterClick, so one instance can serve several views and the activity receives the view to act
 * on.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class PoiListWithFilterActivityClickListener implements View.OnClickListener {
    private final PoiListWithFilterActivity activity;

    private PoiListWithFilterActivityClickListener(PoiListWithFilterActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PoiListWithFilterActivity activity) {
        return new PoiListWithFilterActivityClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onFilterClick(view);
    }
}
