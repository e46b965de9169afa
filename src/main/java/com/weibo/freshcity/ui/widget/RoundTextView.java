/*
 * Fills a rounded rectangle the size of the view behind a TextView's text, using a color and
 * corner radius read from xml. The paint and rectangle are built once in initAttributes and reused
 * on every draw. setColor lets code change the fill later.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.weibo.freshcity.R;

public class RoundTextView extends TextView {
    private Paint paint;
    private RectF rect;
    private float cornerRadius;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        // Zero dp, so the default radius is zero and the corners are square.
        float defaultRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());
        // Without a color attribute the fill is transparent and only the text shows.
        int color = arr.getColor(R.styleable.RoundTextView_color, getResources().getColor(android.R.color.transparent));
        cornerRadius = arr.getDimension(R.styleable.RoundTextView_roundTextView_cornerRadius, defaultRadius);
        arr.recycle();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        rect = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is resized on each draw to the current view size and drawn before
        // super.onDraw, so the text lands on top.
        rect.right = getWidth();
        rect.bottom = getHeight();
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }

    /**
     * Changes the fill color, which appears at the next redraw of the view.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

}
