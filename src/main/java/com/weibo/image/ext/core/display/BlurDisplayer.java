/*
 * Blurs by blurRadius in transform, then wraps the blurred bitmap in the loader's RoundedDrawable
 * with cornerRadius, so display shows that drawable; it uses the no-fade base constructor, so it
 * never fades in.
 */
package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Blurs the image and rounds its corners.
 */
public class BlurDisplayer extends BaseDisplayer {
    private final int cornerRadius;
    private final int blurRadius;

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        return blur(bitmap, blurRadius);
    }

    @Override
    protected Drawable toDrawable(Bitmap bitmap) {
        return new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, 0);
    }

    public BlurDisplayer(int cornerRadius, int blurRadius) {
        this.cornerRadius = cornerRadius;
        this.blurRadius = blurRadius;
    }
}
