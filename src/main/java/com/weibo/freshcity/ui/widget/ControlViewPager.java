/*
 * ViewPager whose paging can be switched off with setLocked; while locked it neither intercepts
 * nor handles touches, so swipes do not change pages.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlViewPager extends ViewPager {

    private boolean locked = false;

    public ControlViewPager(Context context) {
        super(context);
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        if (!locked) {
            // An IllegalArgumentException from the pager's intercept logic is printed and treated
            // as no intercept, so the touch still reaches the child.
            try {
                intercept = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touch = true;
        try {
            if (!locked) {
                touch = super.onTouchEvent(ev);
            } else {
                touch = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (locked) {
                touch = false;
            }
        }
        return touch;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
