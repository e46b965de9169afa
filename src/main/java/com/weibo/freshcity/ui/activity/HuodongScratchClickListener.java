/*
 * Forwards clicks to HuodongScratchActivity.onScratchClick with the clicked view. It keeps only
 * the activity passed to create, so the same instance can be set on several views.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HuodongScratchClickListener implements View.OnClickListener {

    private final HuodongScratchActivity activity;

    private HuodongScratchClickListener(HuodongScratchActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HuodongScratchActivity activity) {
        return new HuodongScratchClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onScratchClick(v);
    }

}
