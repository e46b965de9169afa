package com.weibo.common.widget.guide;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Layers drawn together at one alpha, so overlapping layers do not show through each other.
 */
class AlphaLayerDrawable extends LayerDrawable {
    private final int alpha;

    AlphaLayerDrawable(int alpha, Drawable... layers) {
        super(layers);
        this.alpha = alpha;
    }

    @Override
    public void draw(Canvas canvas) {
        int saved = canvas.saveLayerAlpha(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom, alpha);
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
