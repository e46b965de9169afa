/*
 * Converts the image to grey in transform through the base grayscale helper, then wraps the grey
 * copy in a RoundedDrawable for the corners; the no-fade base constructor means it never fades in.
 */
package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Shows the image in grey tones with rounded corners.
 */
public class GrayscaleDisplayer extends BaseDisplayer {
    private final int cornerRadius;

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        return grayscale(bitmap);
    }

    @Override
    protected Drawable toDrawable(Bitmap bitmap) {
        return new RoundedBitmapDisplayer.RoundedDrawable(bitmap, cornerRadius, 0);
    }

    public GrayscaleDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
