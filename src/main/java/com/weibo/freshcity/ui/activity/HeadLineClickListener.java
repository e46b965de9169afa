/*
 * Forwards clicks to HeadLineActivity.onHeaderClick with the clicked view. Nothing about which
 * view was clicked is decided here, so one instance can serve several views.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HeadLineClickListener implements View.OnClickListener {

    private final HeadLineActivity activity;

    private HeadLineClickListener(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HeadLineActivity activity) {
        return new HeadLineClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onHeaderClick(v);
    }

}
