/*
 * Click listener that hands the clicked view to onActionClick on the FreshActivity given at
 * creation, adding no checks or logic of its own.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class FreshActionClickListener implements View.OnClickListener {
    private final FreshActivity activity;

    private FreshActionClickListener(FreshActivity freshActivity) {
        this.activity = freshActivity;
    }

    public static View.OnClickListener create(FreshActivity activity) {
        return new FreshActionClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onActionClick(view);
    }
}
