package com.weibo.freshcity.ui.activity;

import android.view.View;


/**
 * Click listener that passes the clicked view to onDelTextClick on the AddressEditActivity it
 * was created with.
 */
final class AddressEditDelTextClickListener implements View.OnClickListener {
    private final AddressEditActivity activity;

    private AddressEditDelTextClickListener(AddressEditActivity addressEditActivity) {
        this.activity = addressEditActivity;
    }

    public static View.OnClickListener create(AddressEditActivity activity) {
        return new AddressEditDelTextClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDelTextClick(view);
    }
}
