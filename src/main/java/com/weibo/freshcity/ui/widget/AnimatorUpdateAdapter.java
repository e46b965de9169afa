package com.weibo.freshcity.ui.widget;

import android.animation.ValueAnimator;

/**
 * Passes each animator update frame to ChildOrderManager.AnimatorCallback.update
 * with the same animator.
 */
final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    private final ChildOrderManager.AnimatorCallback owner;

    private AnimatorUpdateAdapter(ChildOrderManager.AnimatorCallback owner) {
        this.owner = owner;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ChildOrderManager.AnimatorCallback owner) {
        return new AnimatorUpdateAdapter(owner);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimatorCompat) {
        owner.update(valueAnimatorCompat);
    }
}
