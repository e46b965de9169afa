/*
 * Turns a View click into a call to the activity's onBrowserClick. The activity is its only state,
 * and create is the only way to build one because the constructor is private.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HuodongForLinkBrowserClickListener implements View.OnClickListener {

    private final HuodongForLinkActivity activity;

    private HuodongForLinkBrowserClickListener(HuodongForLinkActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HuodongForLinkActivity activity) {
        return new HuodongForLinkBrowserClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        // Routes to onBrowserClick, whereas HuodongForLinkClickListener on the same activity
        // routes to onShareClick.
        activity.onBrowserClick(v);
    }

}
