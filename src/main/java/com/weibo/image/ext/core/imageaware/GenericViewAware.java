/*
 * Lets the image loader show images on any view by setting them as its background; bitmaps are
 * wrapped in a BitmapDrawable that takes the view's resources, and so its screen density.
 */
package com.weibo.image.ext.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * Shows the image as the background of any view.
 */
public class GenericViewAware extends ViewAware {
    public GenericViewAware(View view) {
        super(view);
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        view.setBackground(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
}
