package com.weibo.freshcity.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gesture listener of DoubleClickTextView: a double tap goes to the text view's DoubleClickListener
 * with the tapped view. onDown answers true so the detector sees the rest of each tap.
 */
final class DoubleClickGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final DoubleClickTextView textView;
    private final View view;

    DoubleClickGestureListener(DoubleClickTextView textView, View view) {
        this.textView = textView;
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (textView.doubleClickListener != null) {
            textView.doubleClickListener.onDoubleClick(view);
        }
        return true;
    }
}
