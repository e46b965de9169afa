package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HuodongForLinkAltClickListener implements View.OnClickListener {

    private final HuodongForLinkActivity activity;

    private HuodongForLinkAltClickListener(HuodongForLinkActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HuodongForLinkActivity activity) {
        return new HuodongForLinkAltClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        // Routes to onBrowserClick, whereas HuodongForLinkClickListener on the same activity
        // routes to onShareClick.
        activity.onBrowserClick(v);
    }

}
