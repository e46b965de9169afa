/*
 * Forwards clicks to HuodongForExchangeActivity.onShareClick with the clicked view. The lottery
 * and link listeners each call a method of the same name on their own activity type.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HuodongExchangeClickListener implements View.OnClickListener {

    private final HuodongForExchangeActivity activity;

    private HuodongExchangeClickListener(HuodongForExchangeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HuodongForExchangeActivity activity) {
        return new HuodongExchangeClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onShareClick(v);
    }

}
