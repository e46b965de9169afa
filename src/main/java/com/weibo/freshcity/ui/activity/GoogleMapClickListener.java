/*
 * Sends each click on the view it is set on to GoogleMapActivity.onNavigateClick, passing the
 * clicked view along. It holds only the activity reference given to create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class GoogleMapClickListener implements View.OnClickListener {

    private final GoogleMapActivity activity;

    private GoogleMapClickListener(GoogleMapActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GoogleMapActivity activity) {
        return new GoogleMapClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.onNavigateClick(v);
    }

}
