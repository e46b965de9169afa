/*
 * Draws an ImageSpan's drawable so that its vertical middle sits on the middle of the text's
 * ascent-to-descent band rather than on the baseline.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon inside text (search hints, empty-result subtitles), centred on the line's text.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so (descent + ascent) / 2 is the text middle's offset from baseline
        // y; ascent -30, descent 8 and a drawable 20 high give y - 11 - 10 = y - 21.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
