/*
 * TextView that shifts its content so a compound drawable and the text sit together in the middle
 * instead of at the view's edges. For each drawable slot that is set, onDraw measures text plus
 * drawable plus drawable padding, takes the leftover space clamped at 0, and translates the canvas
 * by half of it before the normal draw. The top, right and bottom cases also rewrite one padding
 * to that leftover.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView里drawable所有显示未居中，所以实现这个TextView
 *
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // 左图
        Drawable drawable = drawables[0];
        if (drawable != null) {
            // The whole text is measured as a single line, so wrapped text is treated as one line.
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Example: 300 px wide, text 120, drawable 40, padding 8: body 168, leftover 132, so
            // the canvas moves 66 px right.
            float width = getMeasuredWidth() - bodyWidth;
            // Clamped at 0 so text wider than the view is never shifted left.
            width = width > 0 ? width : 0;
            canvas.translate(width / 2, 0);
        }
        // 上图
        drawable = drawables[1];
        if (drawable != null) {
            Paint.FontMetrics fm = getPaint().getFontMetrics();
            // Text height comes from font metrics bottom minus top, the height of one line.
            float textHeight = fm.bottom - fm.top;
            int drawablePadding = getCompoundDrawablePadding();
            int drawableHeight = drawable.getIntrinsicHeight();
            float bodyHeight = textHeight + drawableHeight + drawablePadding;
            // Example: 200 px high, top padding 10, text 30, drawable 48, padding 6: body 84,
            // leftover 106, which becomes the bottom padding, and the canvas moves down 53.
            float height = getMeasuredHeight() - getPaddingTop() - bodyHeight;
            height = height > 0 ? height : 0;
            // This replaces only the bottom padding, keeping the left, top and right padding. setPadding
            // requests a new layout, so it runs again on every draw.
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) height);
            canvas.translate(0, height / 2);
        }
        // 右图
        drawable = drawables[2];
        if (drawable != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // Only the left padding is subtracted here, and the leftover is then used as the right
            // padding.
            float width = getMeasuredWidth() - getPaddingLeft() - bodyWidth;
            width = width > 0 ? width : 0;
            // Same rule: only the right padding is replaced, set to the leftover width.
            setPadding(getPaddingLeft(), getPaddingTop(), (int) width, getPaddingBottom());
            canvas.translate(width / 2, 0);
        }
        // 下图
        drawable = drawables[3];
        if (drawable != null) {
            Paint.FontMetrics fm = getPaint().getFontMetrics();
            float textHeight = fm.bottom - fm.top;
            int drawablePadding = getCompoundDrawablePadding();
            int drawableHeight = drawable.getIntrinsicHeight();
            float bodyHeight = textHeight + drawableHeight + drawablePadding;
            // Same formula as the top case, again writing the leftover into the bottom padding.
            float height = getMeasuredHeight() - getPaddingTop() - bodyHeight;
            height = height > 0 ? height : 0;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) height);
            canvas.translate(0, height / 2);
        }
        super.onDraw(canvas);
    }
}
