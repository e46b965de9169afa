package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Crops the image to a circle and fades it in for the chosen sources.
 */
public class CircleFadeDisplayer extends BaseDisplayer {
    private final int strokeWidth;

    @Override
    protected Drawable toDrawable(Bitmap bitmap) {
        return new CircleBitmapDisplayer.CircleDrawable(bitmap, null, strokeWidth);
    }

    public CircleFadeDisplayer(int strokeWidth, int fadeDuration, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(fadeDuration, fromNetwork, fromDisk, fromMemory);
        this.strokeWidth = strokeWidth;
    }
}
