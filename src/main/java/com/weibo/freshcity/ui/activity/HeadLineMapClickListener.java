package com.weibo.freshcity.ui.activity;

import android.view.View;

final class HeadLineMapClickListener implements View.OnClickListener {

    private final HeadLineActivity activity;

    private HeadLineMapClickListener(HeadLineActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HeadLineActivity activity) {
        return new HeadLineMapClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        // Second click path of the activity. Clicks end in onMapClick rather than onHeaderClick.
        activity.onMapClick(v);
    }

}
