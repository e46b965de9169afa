/*
 * Template behind the image loader displayers: display runs transform, passes its result to
 * toDrawable, puts the drawable or else the bitmap into the ImageAware, and fades the view in when
 * the load source is one the constructor enabled. Subclasses override transform to change pixels
 * and toDrawable to wrap them; blur and grayscale are helpers for transform.
 */
package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shared displayer steps: transform the bitmap, wrap it in a drawable (or show it as is), then
 * fade it in for the sources chosen (network, disk cache, memory cache).
 */
public abstract class BaseDisplayer implements BitmapDisplayer {
    private final int fadeDuration;
    private final boolean fadeFromNetwork;
    private final boolean fadeFromDisk;
    private final boolean fadeFromMemory;

    protected BaseDisplayer() {
        // A fade duration of 0 turns fading off whatever the source flags say.
        this(0, false, false, false);
    }

    protected BaseDisplayer(int fadeDuration, boolean fromNetwork, boolean fromDisk, boolean fromMemory) {
        this.fadeDuration = fadeDuration;
        fadeFromNetwork = fromNetwork;
        fadeFromDisk = fromDisk;
        fadeFromMemory = fromMemory;
    }

    protected Bitmap transform(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * A drawable to show instead of the bitmap, or null to show the bitmap itself.
     */
    protected Drawable toDrawable(Bitmap bitmap) {
        return null;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // toDrawable receives transform's output, not the raw bitmap, so a subclass with both
        // steps, such as blur plus rounded corners, applies them in that order.
        Bitmap shown = transform(bitmap);
        Drawable drawable = toDrawable(shown);
        if (drawable != null) {
            imageAware.setImageDrawable(drawable);
        } else {
            imageAware.setImageBitmap(shown);
        }
        // Fades only with a positive duration and a matching source: duration 300 with only
        // fromDisk set fades a disk-cache hit but not a network load.
        if (fadeDuration > 0 && (loadedFrom == LoadedFrom.NETWORK && fadeFromNetwork
                || loadedFrom == LoadedFrom.DISC_CACHE && fadeFromDisk
                || loadedFrom == LoadedFrom.MEMORY_CACHE && fadeFromMemory)) {
            FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), fadeDuration);
        }
    }

    /**
     * A cheap blur: shrink by the radius, then scale back up with filtering.
     */
    static Bitmap blur(Bitmap bitmap, int radius) {
        if (radius <= 1) {
            return bitmap;
        }
        // 400x300 with radius 10 shrinks to 40x30 and is scaled back; Math.max keeps at least 1 px
        // for images smaller than the radius, and a radius of 0 or 1 returns the same bitmap.
        int w = Math.max(1, bitmap.getWidth() / radius);
        int h = Math.max(1, bitmap.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    static Bitmap grayscale(Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into its grey level; the result is drawn into a new
        // ARGB_8888 bitmap and the input is left untouched.
        matrix.setSaturation(0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
