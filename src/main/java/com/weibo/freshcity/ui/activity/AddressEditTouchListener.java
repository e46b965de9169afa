/*
 * Touch listener that hands each touch event and its view to onRegionTouch on the
 * AddressEditActivity given at creation, and returns that method's result as the consumed flag
 * Android reads.
 */
package com.weibo.freshcity.ui.activity;

import android.view.MotionEvent;
import android.view.View;


final class AddressEditTouchListener implements View.OnTouchListener {
    private final AddressEditActivity activity;

    private AddressEditTouchListener(AddressEditActivity addressEditActivity) {
        this.activity = addressEditActivity;
    }

    public static View.OnTouchListener create(AddressEditActivity activity) {
        return new AddressEditTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.activity.onRegionTouch(view, motionEvent);
    }
}
