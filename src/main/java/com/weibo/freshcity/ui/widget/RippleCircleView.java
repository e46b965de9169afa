package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One ripple circle of RippleBackgroundLayout: the largest circle that fits the view, inset by the
 * layout's stroke width, drawn with the layout's paint.
 */
final class RippleCircleView extends View {
    private final RippleBackgroundLayout layout;

    RippleCircleView(RippleBackgroundLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - layout.strokeWidth, layout.paint);
    }
}
