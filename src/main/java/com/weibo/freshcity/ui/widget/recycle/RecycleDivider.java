/*
 * Item decoration for a RecyclerView with a LinearLayoutManager that reserves and draws a divider
 * before every item except the first. The drawable comes from the theme's listDivider or from
 * setDivider. getItemOffsets reserves the space at the top or left edge by orientation, and
 * onDrawOver paints the drawable into that gap. Any other layout manager makes getOrientationOf
 * throw.
 */
package com.weibo.freshcity.ui.widget.recycle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class RecycleDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Zero or less means the drawable's intrinsic height or width is used as the divider
     * thickness.
     */
    private int dividerHeight = 0;

    public RecycleDivider(Context context) {
        this(context, null);
    }

    public RecycleDivider(Context context, AttributeSet attrs) {
        // If the theme has no listDivider the drawable is null, and then no space is reserved and
        // nothing is drawn.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * The height is used as the thickness in both orientations; passing 0 falls back to the
     * drawable's intrinsic size.
     */
    public final void setDivider(Drawable divider, int height) {
        this.divider = divider;
        dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider == null) {
            return;
        }
        // Position 0 gets no gap, and so does a view without an adapter position (-1).
        if (parent.getChildPosition(view) < 1) {
            return;
        }
        // Vertical lists put the gap above each item, horizontal lists to its left.
        if (getOrientationOf(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = dividerHeight > 0 ? dividerHeight : divider.getIntrinsicHeight();
        } else {
            outRect.left = dividerHeight > 0 ? dividerHeight : divider.getIntrinsicWidth();
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int left = 0, right = 0, top = 0, bottom = 0;

        int orientation = getOrientationOf(parent);
        int childCount = parent.getChildCount();

        if (orientation == LinearLayoutManager.VERTICAL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();

            // Counts from child index 1, so the first attached child gets no drawn divider even
            // when its adapter position is above 0.
            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                int height = dividerHeight > 0 ? dividerHeight : divider.getIntrinsicHeight();
                // The divider ends at the child's top margin edge. Example: child top 100,
                // topMargin 8, height 2 gives bottom 92 and top 90.
                bottom = child.getTop() - params.topMargin;
                top = bottom - height;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        } else {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();

            for (int i = 1; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                int width = dividerHeight > 0 ? dividerHeight : divider.getIntrinsicWidth();
                // Same as vertical along x: child left 50, leftMargin 4, width 2 gives right 46
                // and left 44.
                right = child.getLeft() - params.leftMargin;
                left = right - width;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private static int getOrientationOf(RecyclerView parent) {
        // Subclasses of LinearLayoutManager pass this check as well.
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
