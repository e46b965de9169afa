/*
 * Forwards clicks to HuodongForSpecialActivity.onSpecialClick, so the activity receives the
 * clicked view and nothing else. The constructor is private, so create is the only way to build
 * one.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HuodongForSpecialClickListener implements View.OnClickListener {

    private final HuodongForSpecialActivity activity;

    private HuodongForSpecialClickListener(HuodongForSpecialActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HuodongForSpecialActivity activity) {
        return new HuodongForSpecialClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onSpecialClick(v);
    }

}
