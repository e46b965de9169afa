/*
 * An item decoration that places a divider before every RecyclerView item after the first, along
 * the LinearLayoutManager's orientation. getItemOffsets reserves space above (vertical) or to the
 * left of (horizontal) each child whose position is at least 1. onDrawOver then draws the drawable
 * into that gap over the children, spanning the list's padded width or height. The divider is the
 * theme's android:listDivider unless setDivider supplies another drawable and size, and a size of
 * 0 means the drawable's intrinsic height or width.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Note: only support linear layout
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {
    private Drawable drawable;
    private int dividerSize = 0;

    public RecyclerDivider(Context context) {
        this(context, null);
    }

    public RecyclerDivider(Context context, AttributeSet attrs) {
        // Reads the theme's android:listDivider. If the theme defines none, the drawable is null
        // and the decoration adds no space and draws nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.listDivider });
        drawable = a.getDrawable(0);
        a.recycle();
    }


    /**
     * A dividerSize of 0 or less falls back to the drawable's intrinsic size, and a null divider
     * turns the decoration off.
     */
    public void setDivider(Drawable divider, int dividerSize) {
        drawable = divider;
        this.dividerSize = dividerSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // getChildPosition below 1 covers position 0 and RecyclerView.NO_POSITION (-1), so neither
        // gets an offset.
        if (drawable == null || parent.getChildPosition(view) < 1) {
            return;
        }

        // Example: a vertical list with dividerSize 0 and a drawable 2 px high gives each child
        // from position 1 on a 2 px top offset.
        if (getOrientationOf(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = dividerSize > 0 ? dividerSize : drawable.getIntrinsicHeight();
        } else {
            outRect.left = dividerSize > 0 ? dividerSize : drawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable, the base class handles drawing and no dividers are drawn.
        if (drawable == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        if(getOrientationOf(parent) == LinearLayoutManager.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Starts at the second laid-out child, so no divider is drawn before the first visible
            // child even when its position is above 0.
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int divSize = dividerSize > 0 ? dividerSize : drawable.getIntrinsicHeight();
                // The divider runs divSize pixels up from the outer edge of the child's margin.
                int bottom = child.getTop() - params.topMargin;
                // Example: child top 100, topMargin 8 and divSize 2 give bottom 92 and top 90,
                // filling the space getItemOffsets reserved just outside the margin.
                int top = bottom - divSize;

                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            int childCount = parent.getChildCount();
            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Same rule on the horizontal axis: the divider ends at the left edge of the
                // child's margin and spans the padded height.
                int divSize = dividerSize > 0 ? dividerSize : drawable.getIntrinsicWidth();
                int right = child.getLeft() - params.leftMargin;
                int left = right - divSize;

                drawable.setBounds(left, top, right, bottom);
                drawable.draw(c);
            }
        }
    }

    /**
     * GridLayoutManager, being a LinearLayoutManager, reports its own orientation; any other
     * layout manager, or none, is treated as horizontal, so dividers go on the left.
     */
    private int getOrientationOf(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
        return LinearLayoutManager.HORIZONTAL;
    }
}
