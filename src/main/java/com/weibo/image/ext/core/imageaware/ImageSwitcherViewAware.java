/*
 * Lets the image loader show images in an ImageSwitcher: both hooks hand the switcher a drawable,
 * so each new image goes to its next child and plays the switcher's in and out animations.
 */
package com.weibo.image.ext.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageSwitcher;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * Shows the image through an ImageSwitcher, so it switches with the switcher's animation.
 */
public class ImageSwitcherViewAware extends ViewAware {
    public ImageSwitcherViewAware(View view) {
        super(view);
    }

    /**
     * The wrapped view must be an ImageSwitcher; any other view makes these casts throw
     * ClassCastException.
     */
    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageSwitcher) view).setImageDrawable(drawable);
    }

    /**
     * The bitmap is wrapped with the view's resources so the drawable is scaled for the screen
     * density.
     */
    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageSwitcher) view).setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
