package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;

/**
 * Blurs the image and fades it in for the chosen sources.
 */
public class BlurFadeDisplayer extends BaseDisplayer {
    private final int blurRadius;

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        return blur(bitmap, blurRadius);
    }

    public BlurFadeDisplayer(int blurRadius, int fadeDuration, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        super(fadeDuration, fromNetwork, fromDisk, fromMemory);
        this.blurRadius = blurRadius;
    }
}
