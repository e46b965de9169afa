package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class PointRecordActivityClickListenerA implements View.OnClickListener {
    /**
     * Holds the activity strongly while the view keeps this listener.
     */
    private final PointRecordActivity activity;

    private PointRecordActivityClickListenerA(PointRecordActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PointRecordActivity activity) {
        return new PointRecordActivityClickListenerA(activity);
    }

    @Override
    public void onClick(View contentView) {
        // The clicked view is passed through to the back handler.
        activity.onBackClick(contentView);
    }
}
