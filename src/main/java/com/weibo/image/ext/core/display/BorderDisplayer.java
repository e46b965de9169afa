package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Rounds the corners and draws a white border of the given width.
 */
public class BorderDisplayer extends BaseDisplayer {
    private final int cornerRadius;
    private final int borderWidth;

    public BorderDisplayer(int cornerRadius, int borderWidth) {
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        return RoundedCornerDisplayer.framed(bitmap, cornerRadius, borderWidth, Color.WHITE);
    }
}
