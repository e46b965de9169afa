/*
 * A ListView that reports scroll changes to an optional listener, estimates how far the list has
 * scrolled in pixels, and makes scrollListBy work below KITKAT. getScroll builds its estimate from
 * a cache of row heights keyed by position. Each call adds one row to that cache, the row
 * currently at the top.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.weibo.freshcity.module.util.LogUtil;

import java.lang.reflect.Method;
import java.util.Dictionary;
import java.util.Hashtable;

public class ScrollListView extends ListView {
    private OnScrollChangedListener scrollChangedListener;
    /**
     * Filled only by getScroll and never cleared, so it keeps the last height seen for each
     * position that was once the first visible row.
     */
    private Dictionary<Integer, Integer> childHeights = new Hashtable<Integer, Integer>();

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener l) {
        this.scrollChangedListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollPositionChanged(this, l, t, oldl, oldt);
        }
    }

    public int getScroll() {
        View top = getChildAt(0);
        if (top == null) {
            // -1 means no rows are laid out, for example an empty list or one before its first
            // layout.
            return -1;
        } else {
            // Example: first visible position 2 with its top at -30, and cached heights 100 for
            // position 0 and 120 for position 1, give 30 + 100 + 120 = 250. Positions never cached
            // add 0, so the result can fall short.
            int scrollY = -top.getTop();
            childHeights.put(getFirstVisiblePosition(), top.getHeight());
            for (int i = 0; i < getFirstVisiblePosition(); ++i) {
                if (childHeights.get(i) != null) {
                    scrollY += childHeights.get(i);
                }
            }
            return scrollY;
        }
    }

    @Override
    public void scrollListBy(int y) {
        // ListView.scrollListBy exists from API 19 (KITKAT); older versions call AbsListView's
        // hidden trackMotionScroll instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.scrollListBy(y);
        } else {
            // Both deltas are negated, matching what the platform's scrollListBy passes to
            // trackMotionScroll, so a positive y moves the content up.
            scrollByReflect(-y, -y);
        }
    }

    private void scrollByReflect(int x, int y) {
        try {
            Method method = AbsListView.class.getDeclaredMethod("trackMotionScroll", int.class, int.class);
            method.setAccessible(true);
            method.invoke(this, x, y);
        } catch (Exception e) {
            LogUtil.logError(this, e);
        }
    }


    public interface OnScrollChangedListener {
        void onScrollPositionChanged(ListView view, int l, int t, int oldl, int oldt);
    }
}
