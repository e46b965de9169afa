/*
 * Passes touch events to the activity's onContentTouch and returns its result unchanged, so the
 * activity's boolean decides whether Android treats the touch as consumed or lets it go on.
 */
package com.weibo.freshcity.ui.activity;

import android.view.MotionEvent;
import android.view.View;


final class PublishFreshTouchListener implements View.OnTouchListener {
    private final PublishFreshActivity activity;

    private PublishFreshTouchListener(PublishFreshActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(PublishFreshActivity activity) {
        return new PublishFreshTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.onContentTouch(view, event);
    }
}
