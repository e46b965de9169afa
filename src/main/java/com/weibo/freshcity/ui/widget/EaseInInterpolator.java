/*
 * Shared stateless Interpolator whose output is ChildOrderManager.InterpolatorHolder.easeIn of the
 * input fraction; getInstance always returns the same single instance.
 */
package com.weibo.freshcity.ui.widget;

import android.view.animation.Interpolator;

final class EaseInInterpolator implements Interpolator {
    private static final EaseInInterpolator INSTANCE = new EaseInInterpolator();

    private EaseInInterpolator() {
    }

    public static Interpolator getInstance() {
        return INSTANCE;
    }

    @Override
    public float getInterpolation(float input) {
        return ChildOrderManager.InterpolatorHolder.easeIn(input);
    }
}
