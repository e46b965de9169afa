/*
 * Shared stateless Interpolator whose output is ChildOrderManager.InterpolatorHolder.easeOut of
 * the input fraction; getInstance always returns the same single instance.
 */
package com.weibo.freshcity.ui.widget;

import android.view.animation.Interpolator;

final class EaseOutInterpolator implements Interpolator {
    private static final EaseOutInterpolator INSTANCE = new EaseOutInterpolator();

    private EaseOutInterpolator() {
    }

    public static Interpolator getInstance() {
        return INSTANCE;
    }

    @Override
    public float getInterpolation(float input) {
        return ChildOrderManager.InterpolatorHolder.easeOut(input);
    }
}
