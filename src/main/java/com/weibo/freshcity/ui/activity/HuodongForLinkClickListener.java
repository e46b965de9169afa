/*
 * Forwards clicks to HuodongForLinkActivity.onShareClick with the clicked view, and holds only the
 * activity reference given to create. The constructor is private, so create is the only way in,
 * and the listener carries no state beyond that reference.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HuodongForLinkClickListener implements View.OnClickListener {

    private final HuodongForLinkActivity activity;

    private HuodongForLinkClickListener(HuodongForLinkActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HuodongForLinkActivity activity) {
        return new HuodongForLinkClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        // Share path of the link activity. The browser path is HuodongForLinkBrowserClickListener.
        activity.onShareClick(v);
    }

}
