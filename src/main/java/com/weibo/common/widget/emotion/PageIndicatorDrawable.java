/*
 * Custom view that draws a centred row of dots from one state-aware drawable. setPageInfo sets the
 * page count and the active index and then redraws; setViewPager only stores the pager.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under the emotion pager: one dot per page of the current category, the
 * active one drawn in the selected state of the dot drawable.
 */
public class PageIndicatorDrawable extends View {
    private Drawable dot;
    private ViewPager viewPager;
    private int pageCount;
    private int activePage;

    public PageIndicatorDrawable(Context context) {
        super(context);
    }

    public PageIndicatorDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotDrawable(Drawable drawable) {
        dot = drawable;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
    }

    public void setPageInfo(int count, int active) {
        pageCount = count;
        activePage = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dot == null || pageCount <= 0) return;
        // Sizes below 1, such as a drawable with no intrinsic size, are clamped to 1 pixel.
        int w = Math.max(dot.getIntrinsicWidth(), 1);
        int h = Math.max(dot.getIntrinsicHeight(), 1);
        int spacing = w;
        // Gaps equal the dot width and the row is centred: a 200-pixel view with 5 dots of 10
        // pixels needs 90, so the dots start at 55, 75, 95, 115 and 135.
        int left = (getWidth() - (pageCount * w + (pageCount - 1) * spacing)) / 2;
        int top = (getHeight() - h) / 2;
        for (int i = 0; i < pageCount; i++) {
            // An activePage outside 0..pageCount-1 leaves every dot unselected.
            dot.setState(i == activePage ? SELECTED_STATE_SET : EMPTY_STATE_SET);
            dot.setBounds(left, top, left + w, top + h);
            dot.draw(canvas);
            left += w + spacing;
        }
    }
}
