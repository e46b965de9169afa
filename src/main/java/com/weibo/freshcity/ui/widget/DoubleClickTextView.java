/*
 * Text view that sends every touch event to a GestureDetector, whose listener is built from this
 * view passed twice, and keeps a DoubleClickListener in a package-visible field.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

public class DoubleClickTextView extends TextView {
    GestureDetector gestureDetector;
    DoubleClickListener doubleClickListener;


    public DoubleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new DoubleClickGestureListener(this, this));
    }

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the detector's result is returned and super.onTouchEvent is never called, so
        // TextView's own touch handling does not run for this view.
        return gestureDetector.onTouchEvent(event);
    }

}
