/*
 * Forwards clicks to HuodongForLotteryActivity.onShareClick with the clicked view. The activity is
 * bound once in create and the listener holds nothing else, so one instance can serve several
 * views.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HuodongForLotteryClickListener implements View.OnClickListener {

    private final HuodongForLotteryActivity activity;

    private HuodongForLotteryClickListener(HuodongForLotteryActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HuodongForLotteryActivity activity) {
        return new HuodongForLotteryClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onShareClick(v);
    }

}
