/*
 * Adjusts nested flings seen by an AppBarLayout: onNestedPreScroll records the direction of the
 * last scroll step, and onNestedFling forces the fling velocity's sign to agree with it. For
 * flings toward the top, a list scrolled more than a few items down marks the fling as consumed
 * before the base behaviour handles it.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * True when the most recent pre-scroll had a positive dy; read by the next fling.
     */
    private boolean scrollingUp;

    public FlingBehavior() { }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Example: last dy was positive but velocityY is -800, so it becomes 800; a zero velocity
        // is left alone.
        if ((velocityY > 0 && !scrollingUp) || (velocityY < 0 && scrollingUp)) {
            velocityY = velocityY * -1;
        }
        // Unwraps a SwipeRefreshLayout to its first child so the RecyclerView check below sees the
        // list itself.
        if (target instanceof SwipeRefreshLayout && velocityY < 0) {
            target = ((SwipeRefreshLayout) target).getChildAt(0);
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // Example: the first visible child at adapter position 5 marks the fling consumed; at
            // position 2 it is not.
            consumed = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingUp = dy > 0;
    }
}
