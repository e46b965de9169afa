/*
 * Forwards a click to GuestActivity.setupContentView with the clicked view as its argument. The
 * factory binds the activity once, and the listener keeps no other state.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class GuestClickListener implements View.OnClickListener {

    private final GuestActivity activity;

    private GuestClickListener(GuestActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GuestActivity activity) {
        return new GuestClickListener(activity);
    }

    @Override
    public void onClick(final View v) {
        activity.setupContentView(v);
    }

}
