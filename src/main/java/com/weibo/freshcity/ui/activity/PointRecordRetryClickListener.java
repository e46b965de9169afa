/*
 * Click handler bound to one PointRecordActivity whose click calls onRetryClick with the clicked
 * view. It differs from PointRecordBackClickListener only in the activity method it calls.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class PointRecordRetryClickListener implements View.OnClickListener {
    private final PointRecordActivity activity;

    private PointRecordRetryClickListener(PointRecordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PointRecordActivity activity) {
        return new PointRecordRetryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onRetryClick(view);
    }
}
