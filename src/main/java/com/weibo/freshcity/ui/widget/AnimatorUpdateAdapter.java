/*
 * Wraps a ChildOrderManager.AnimatorCallback as a support-library animator update listener. Each
 * frame a ValueAnimatorCompat reports is passed unchanged to the callback's update method, and
 * instances come only from create.
 */
package com.weibo.freshcity.ui.widget;

import android.support.v4.animation.AnimatorUpdateListenerCompat;
import android.support.v4.animation.ValueAnimatorCompat;

final class AnimatorUpdateAdapter implements AnimatorUpdateListenerCompat {
    private final ChildOrderManager.AnimatorCallback owner;

    private AnimatorUpdateAdapter(ChildOrderManager.AnimatorCallback owner) {
        this.owner = owner;
    }

    public static AnimatorUpdateListenerCompat create(ChildOrderManager.AnimatorCallback owner) {
        return new AnimatorUpdateAdapter(owner);
    }

    @Override
    public void onAnimationUpdate(ValueAnimatorCompat valueAnimatorCompat) {
        owner.update(valueAnimatorCompat);
    }
}
