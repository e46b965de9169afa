/*
 * transform draws the image into a new bitmap of the same size through a rounded rect filled by a
 * shader, then strokes a border. The static framed helper also serves BorderDisplayer, which
 * passes its own radius and white.
 */
package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners by the border width and draws a border of that width in the given color.
 */
public class RoundedCornerDisplayer extends BaseDisplayer {
    private final int borderWidth;
    private final int borderColor;

    public RoundedCornerDisplayer(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(Bitmap bitmap) {
        // The border width doubles as the corner radius, so a 4 px border gives 4 px corners.
        return framed(bitmap, borderWidth, borderWidth, borderColor);
    }

    static Bitmap framed(Bitmap bitmap, int radius, int width, int color) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A CLAMP shader paints the bitmap in its own position, so the rounded rect acts as a mask
        // and the cut-off corners stay transparent.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (width > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(width);
            border.setColor(color);
            // A stroke straddles its path, so an inset of half the width keeps the whole border
            // inside the bitmap: width 6 insets 3 px on each side. A width of 0 or less draws no
            // border.
            rect.inset(width / 2f, width / 2f);
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        return out;
    }
}
