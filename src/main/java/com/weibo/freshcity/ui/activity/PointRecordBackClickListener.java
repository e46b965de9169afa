/*
 * Click handler bound to one PointRecordActivity that hands the clicked view to onBackClick.
 * Building it through create keeps the constructor private and the activity reference fixed.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class PointRecordBackClickListener implements View.OnClickListener {
    private final PointRecordActivity activity;

    private PointRecordBackClickListener(PointRecordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PointRecordActivity activity) {
        return new PointRecordBackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }
}
