package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Blurs the image and rounds its corners, both by the same radius.
 */
public class RoundedCornerBlurDisplayer extends BaseDisplayer {
    private final int radius;

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        return blur(bitmap, radius);
    }

    @Override
    protected Drawable toDrawable(Bitmap bitmap) {
        return new RoundedBitmapDisplayer.RoundedDrawable(bitmap, radius, 0);
    }

    public RoundedCornerBlurDisplayer(int radius) {
        this.radius = radius;
    }
}
