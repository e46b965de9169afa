/*
 * Touch listener that sends each touch event to onListTouch on its SiteSearchActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class SiteSearchTouchListener implements View.OnTouchListener {
    private final SiteSearchActivity activity;

    private SiteSearchTouchListener(SiteSearchActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(SiteSearchActivity activity) {
        return new SiteSearchTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's result is returned as is; true consumes the event and stops the view's
        // own onTouchEvent from running.
        return activity.onListTouch(view, motionEvent);
    }
}
