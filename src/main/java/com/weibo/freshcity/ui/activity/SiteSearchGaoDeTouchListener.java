/*
 * Touch listener that sends each touch event to onListTouch on its SiteSearchGaoDeActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.MotionEvent;
import android.view.View;

final class SiteSearchGaoDeTouchListener implements View.OnTouchListener {
    private final SiteSearchGaoDeActivity activity;

    private SiteSearchGaoDeTouchListener(SiteSearchGaoDeActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(SiteSearchGaoDeActivity activity) {
        return new SiteSearchGaoDeTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the event, so the view's own onTouchEvent, including click
        // detection, does not see it; the activity makes that choice for each event.
        return activity.onListTouch(view, motionEvent);
    }
}
