package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Rotates the image by the given degrees, scales it horizontally by scaleX and shifts it by
 * offsetX pixels (inside a margin), then fades it in for the chosen sources.
 */
public class RotateDisplayer extends BaseDisplayer {
    private final int degrees;
    private final int margin;
    private final float offsetX;
    private final float scaleX;

    public RotateDisplayer(int degrees, int margin, int fadeDuration, boolean fromNetwork, boolean fromDisk,
            boolean fromMemory, float offsetX, float scaleX) {
        super(fadeDuration, fromNetwork, fromDisk, fromMemory);
        this.degrees = degrees;
        this.margin = margin;
        this.offsetX = offsetX;
        this.scaleX = scaleX;
    }

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(scaleX, 1);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Bitmap out = Bitmap.createBitmap(rotated.getWidth() + 2 * margin + (int) Math.abs(offsetX),
                rotated.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(out).drawBitmap(rotated, margin + Math.max(0, offsetX), margin, null);
        return out;
    }
}
