/*
 * Collapses its header by scrolling the whole layout vertically between 0 and maxY, the header's
 * measured height. Once a vertical move passes the touch slop, onInterceptTouchEvent decides
 * whether to take the gesture. onTouchEvent then scrolls by each finger move and starts an
 * OverScroller fling on release, which computeScroll plays out. Every scroll passes through
 * scrollTo, which clamps it to that range.
 */
package com.weibo.freshcity.ui.widget.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout whose first child is a header that scrolls away when the user drags up; the
 * children below it (tab strip, pager) then fill the layout. Dragging down brings the header back
 * once the current page's list (see getHelper) is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Largest scroll, equal to the header height; 0 when there is no header or it is GONE, which
     * leaves nothing to scroll.
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildAt(0);
        maxY = header == null || header.getVisibility() == GONE ? 0 : header.getMeasuredHeight();
        // Measure as if the header were extra height, so the children below it fill the whole layout.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A layout 800 tall with a 200 header lays its children out in 1000, so after scrolling
        // 200 the lower children fill the visible 800.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        // Reports the real height, so the parent still sees the size it asked for.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, flings and scrollBy included, to 0..maxY; x stays 0.
        super.scrollTo(0, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            // Keeps the fling going frame by frame until the scroller finishes.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling, so the finger catches the content where it is.
                scroller.forceFinished(true);
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The vertical move must dominate, so sideways pager swipes reach the pager.
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // An upward drag is taken while the header is not fully hidden. A downward
                    // drag is taken only while the header is partly hidden and the page's list is
                    // at its top; otherwise the list scrolls itself.
                    dragging = dy < 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isTop();
                    // lastY starts here because a gesture taken mid-stream gives onTouchEvent no
                    // ACTION_DOWN.
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and hides the header: lastY 500 and y
                // 480 scroll by 20.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                // Negated because scroll y grows opposite to finger velocity: an upward flick has
                // negative velocity and must scroll toward maxY.
                int velocity = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The tracker is released when the gesture ends and obtained again on the next
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
