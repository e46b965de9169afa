/*
 * Bottom sheet container whose first child is the menu panel: show slides the panel up from the
 * bottom edge while the container's background fades to translucent black, and hide reverses both.
 * init hides the container and posts a runnable for later, and the panel is only known once
 * setupChild has stored it. Until then, and while the animating flag is set, show and hide do
 * nothing. Clicks on the backdrop go to a listener created for this view.
 */
package com.weibo.freshcity.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * 自定义底部弹出菜单
 */
public class BottomMenu extends RelativeLayout {

    private View child;
    /**
     * Set when the animation set starts and cleared when it ends; show and hide refuse to start
     * while it is true, so a tap mid-animation is dropped.
     */
    private boolean animating = false;

    public BottomMenu(Context context) {
        super(context);
        init();
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Fully transparent, matching the colour show animates from.
        setBackgroundColor(0);
        setOnClickListener(BottomMenuClickListener.create(this));
        // INVISIBLE rather than GONE keeps the container laid out, so getHeight has a real value
        // when show computes positions.
        setVisibility(INVISIBLE);

        post(BottomMenuPostRunnable.create(this));
    }

    /**
     * Hides the menu whatever view was clicked.
     */
    void onChildClick(View v) {
        hide();
    }

    void setupChild() {
        child = this.getChildAt(0);
        if (child != null) {
            // Giving the panel its own click listener makes taps inside it land on the panel
            // instead of reaching the container's listener.
            child.setOnClickListener(BottomMenuItemClickListener.getInstance());
            // The panel stays hidden until show's animation starts.
            child.setVisibility(INVISIBLE);
        }
    }

    public boolean isMenuVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (child != null && !animating) {
            // The container is shown first so the backdrop fade is visible; the panel itself
            // appears in onAnimationStart.
            setVisibility(VISIBLE);
            // Example: container 1000 px high, panel 300 px: the panel's y moves from 1000, just
            // below the bottom edge, to 700, while the background goes from transparent to black
            // at alpha 0x77, about 47%.
            animateMenu(0x00000000, 0x77000000, getHeight(), getHeight() - child.getHeight(), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    child.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    public void hide() {
        if (child != null && !animating) {
            // Mirror of show: panel moves from its shown position back below the bottom edge while
            // the backdrop fades out.
            animateMenu(0x77000000, 0x00000000, getHeight() - child.getHeight(), getHeight(), new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    // The container is hidden only once the panel is off-screen, so isMenuVisible
                    // stays true during the hide animation.
                    setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    private void animateMenu(int origin, int destination, int from, int to, Animator.AnimatorListener listener) {
        // ofInt drives setBackgroundColor, and ArgbEvaluator blends each colour channel so the
        // fade does not jump through unrelated colours as plain integer interpolation would.
        ObjectAnimator alphaAnimation = ObjectAnimator.ofInt(this, "backgroundColor", origin,
                destination).setDuration(400);
        alphaAnimation.setEvaluator(new ArgbEvaluator());

        // Animates the panel's absolute y inside the container over the same 400 ms, slowing
        // toward the end.
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(child, "y", from, to).setDuration(400);
        translateAnimation.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animators = new AnimatorSet();

        if (listener != null) {
            animators.addListener(listener);
        }

        // Both animations run together, so the listener's start and end cover the whole
        // transition.
        animators.play(translateAnimation).with(alphaAnimation);
        animators.start();
    }
}
