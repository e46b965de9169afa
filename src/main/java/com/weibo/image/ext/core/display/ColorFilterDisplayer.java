/*
 * Wraps the bitmap in a BitmapDrawable with a colour filter, so the base class shows the drawable
 * instead of the bitmap, without fading.
 */
package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Shows the image with the given ARGB color laid over it.
 */
public class ColorFilterDisplayer extends BaseDisplayer {
    private final int color;

    public ColorFilterDisplayer(int color) {
        this.color = color;
    }

    @Override
    protected Drawable toDrawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(null, bitmap);
        // SRC_ATOP paints the colour only where the image has pixels, so transparent areas stay
        // clear; a partly transparent colour tints, an opaque one covers.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
}
