/*
 * Looks up strings, colors, dimensions and drawables through the application's Resources. The
 * single-argument color and drawable calls resolve with no activity theme.
 */
package com.weibo.freshcity.module.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.weibo.freshcity.FreshCityApplication;

/**
 * Resources of the application, for code that has no Context at hand.
 */
public class ResourceHelper {

    private static Resources res() {
        return FreshCityApplication.instance.getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // Fills the format arguments in the string, such as %1$s, from args.
        return res().getString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return res().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return res().getColor(resId);
    }

    /**
     * The colors of an array resource, e.g. a progress color scheme.
     */
    public static int[] getColorArray(int resId) {
        // A TypedArray has to be recycled after use, so the colors are copied out before recycle;
        // an entry with no value gives 0.
        TypedArray array = res().obtainTypedArray(resId);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
    }

    public static float getDimension(int resId) {
        // Returns pixels as an unrounded float, scaled by the display metrics.
        return res().getDimension(resId);
    }

    public static Drawable getDrawable(int resId) {
        return res().getDrawable(resId);
    }
}
