package com.weibo.common.widget.guide;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * On the highlighted view in CLICK_ONLY mode: lets the tap through, then takes the guide overlay
 * away.
 */
class TouchListener implements View.OnTouchListener {
    private final GuideLayout guide;

    TouchListener(GuideLayout guide) {
        this.guide = guide;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && guide.getParent() instanceof ViewGroup) {
            ((ViewGroup) guide.getParent()).removeView(guide);
        }
        return false;
    }
}
