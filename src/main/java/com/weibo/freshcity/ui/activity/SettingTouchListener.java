/*
 * Passes touch events to the settings activity's checkNetworkOnTouch and returns its result
 * unchanged, so the activity decides whether Android treats the touch as consumed.
 */
package com.weibo.freshcity.ui.activity;

import android.view.MotionEvent;
import android.view.View;


final class SettingTouchListener implements View.OnTouchListener {
    private final SettingActivity activity;

    private SettingTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(SettingActivity activity) {
        return new SettingTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.checkNetworkOnTouch(view, event);
    }
}
