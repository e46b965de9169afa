/*
 * Converts dp and sp to whole pixels, using the application instance when no Context is passed.
 */
package com.weibo.freshcity.module.util;

import android.content.Context;

import com.weibo.freshcity.FreshCityApplication;

/**
 * dp and sp to pixels, rounded.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return dpToPx(FreshCityApplication.instance, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds halves up: 1.5dp at density 3 is 4.5, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * FreshCityApplication.instance.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
