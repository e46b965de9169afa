package com.weibo.common.widget.guide;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Shades the button's stroke ring top to bottom through the given colours, evenly spaced.
 */
class GradientFactory extends ShapeDrawable.ShaderFactory {
    private final int[] colors;

    GradientFactory(FloatingActionButton button, int... colors) {
        this.colors = colors;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(width / 2f, 0, width / 2f, height, colors, null, Shader.TileMode.CLAMP);
    }
}
