package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HeadLineAltClickListener implements View.OnClickListener {

    private final HeadLineActivity activity;

    private HeadLineAltClickListener(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HeadLineActivity activity) {
        return new HeadLineAltClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        // Second click path of the activity. Clicks end in onAltClick rather than onHeaderClick.
        activity.onAltClick(v);
    }

}
