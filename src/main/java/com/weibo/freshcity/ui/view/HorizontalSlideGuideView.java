/*
 * Draws looping arrow hints that fade and pulse while sliding a short distance. One row of arrows
 * moves leftward from the right screen edge and, unless hidden, a second row moves rightward from
 * the left edge. The XML constructor reads images, sizes, timing, count, scale and step from
 * styled attributes. buildAnimations then adds the arrow children and gathers one infinitely
 * repeating animator per arrow into a single AnimatorSet. startAnimation and stopAnimation toggle
 * that set through the running flag, and rebuildForOrientation recomputes the leftward row's X
 * path for a new screen width; hideRightArrows must come before buildAnimations, and
 * buildAnimations before the other calls.
 */
package com.weibo.freshcity.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;

import java.util.ArrayList;

public class HorizontalSlideGuideView extends LinearLayout {

    private int leftArrowRes = R.drawable.arrow_left;
    private int rightArrowRes = R.drawable.arrow_right;
    private int arrowWidth = DensityUtils.dpToPx(17.5f);
    private int arrowHeight = DensityUtils.dpToPx(32f);
    /**
     * Number of arrows per row; buildAnimations divides duration by it, so it must be at least 1.
     */
    private int arrowCount = 1; //支持显示多个来回的箭头
    private int duration = 2000; //每组箭头往返的时间

    /**
     * Each cycle moves an arrow through two steps, so its total travel is twice this value, e.g.
     * 40 px for the default 20.
     */
    private float arrowStep = 20f;//没点箭头的移动的距离
    /**
     * Scale at the start and end of each cycle; arrows grow to full size at mid-cycle.
     */
    private float scaleFactor = 0.5f;

    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Holds the animators of the left-image arrows at indices 0 to arrowCount-1 and the
     * right-image ones after them, in the same order as the children; rebuildForOrientation relies
     * on this layout.
     */
    private ArrayList<Animator> animators;

    private boolean rightArrowsHidden;
    private int itemDelay;

    /**
     * Tracks whether the set was started, so repeated start or stop calls are ignored and a
     * rebuild restarts only a running set.
     */
    private boolean running = false;

    public HorizontalSlideGuideView(Context context) {
        super(context);
    }

    /**
     * 使用该控件时,需要指定左右箭头的资源图片
     *
     * @param context
     * @param attrs
     */
    public HorizontalSlideGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode())
            return;//don`t draw in xml editor

        // The XML constructor requires attributes; only the one-argument constructor keeps the
        // field defaults without them.
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        } else {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSlideGuide);
            leftArrowRes = ta.getResourceId(R.styleable.HorizontalSlideGuide_leftArrowRes, R.drawable.arrow_left);
            rightArrowRes = ta.getResourceId(R.styleable.HorizontalSlideGuide_rightArrowRes, R.drawable.arrow_right);
            // Dimensions come back in pixels and are truncated to int; unset attributes keep the
            // dp-based defaults.
            arrowWidth = (int) ta.getDimension(R.styleable.HorizontalSlideGuide_arrowWidth, arrowWidth);
            arrowHeight = (int) ta.getDimension(R.styleable.HorizontalSlideGuide_arrowHeight, arrowHeight);
            duration = ta.getInt(R.styleable.HorizontalSlideGuide_duration, duration);
            arrowCount = ta.getInt(R.styleable.HorizontalSlideGuide_arrowCount, arrowCount);
            scaleFactor = ta.getFloat(R.styleable.HorizontalSlideGuide_scaleFactor, scaleFactor);
            arrowStep = ta.getDimension(R.styleable.HorizontalSlideGuide_arrowStep, arrowStep);
            ta.recycle();
        }
    }

    /**
     * 不创建朝向右边的箭头。在该控件的XML属性中无法直接指定，需在 buildAnimations() 之前调用。
     */
    public final void hideRightArrows() {
        this.rightArrowsHidden = true;
    }

    /**
     * 初始化所有动画，horizontalSlideGuide是一个LinearLayout，按浏览顺序从左到右添加箭头view。
     * 通过动态计算箭头的边向左右移动。
     */
    public final void buildAnimations() {
        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER);

        animators = new ArrayList<Animator>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        // Each holder goes start, peak, end, so an arrow fades in while growing to full size and
        // then fades out while shrinking; every animator shares these holders.
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("ScaleX", scaleFactor, 1, scaleFactor);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("ScaleY", scaleFactor, 1, scaleFactor);
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("Alpha", 0, 1.f, 0);

        int screenW;
        // In landscape the y value of UiUtils.getScreenSize is taken as the width, the same choice
        // rebuildForOrientation makes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenW = UiUtils.getScreenSize(getContext()).x;
        } else {
            screenW = UiUtils.getScreenSize(getContext()).y;
        }
        // Integer division spreads the arrows evenly over one cycle, e.g. duration 2000 and
        // arrowCount 4 give start delays of 0, 500, 1000 and 1500 ms.
        itemDelay = duration / arrowCount;
        // 移动并生成每个右侧箭头的属性动画
        for (int i = 0; i < arrowCount; i++) {
            // The left-image arrows are added first, so they occupy child indices 0 to
            // arrowCount-1.
            ArrowView arrowLeft = new ArrowView(this, getContext(), leftArrowRes);

            // Starts one arrow width in from the right edge and moves left by two steps, e.g.
            // width 1080, arrowWidth 50 and arrowStep 20 give X = 1030, 1010, 990.
            PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat("X", screenW - arrowWidth, screenW - arrowWidth - arrowStep, screenW - arrowWidth - arrowStep * 2);
            addView(arrowLeft, params);
            ObjectAnimator rightAnimator = ObjectAnimator.ofPropertyValuesHolder(arrowLeft, scaleXValuesHolder, scaleYValuesHolder, alphaValuesHolder, propertyX);
            // INFINITE with RESTART snaps each arrow back to its start after every cycle, so the
            // set never finishes on its own.
            rightAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rightAnimator.setRepeatMode(ValueAnimator.RESTART);
            rightAnimator.setDuration(duration);
            rightAnimator.setStartDelay(itemDelay * i);
            animators.add(rightAnimator);
        }

        if (!rightArrowsHidden) {
            for (int i = 0; i < arrowCount; i++) {
                ArrowView arrowRight = new ArrowView(this, getContext(), rightArrowRes);
                // The right-image arrows go from X 0 to twice the step, e.g. 0, 20, 40; their path
                // does not depend on screen width, so a rebuild leaves their animators alone.
                PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat("X", 0, arrowStep, arrowStep * 2);
                addView(arrowRight, params);
                ObjectAnimator leftAnimator = ObjectAnimator.ofPropertyValuesHolder(arrowRight, scaleXValuesHolder, scaleYValuesHolder, alphaValuesHolder, propertyX);
                leftAnimator.setRepeatCount(ValueAnimator.INFINITE);
                leftAnimator.setRepeatMode(ValueAnimator.RESTART);
                leftAnimator.setDuration(duration);
                leftAnimator.setStartDelay(itemDelay * i);
                animators.add(leftAnimator);
            }
        }

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    /**
     * Rebuild the animation in time because the window size may have changed when the screen rotates.
     * 由于每个箭头view的第一移动距离是基于屏幕常宽度计算，当屏幕旋转时，因为屏幕宽度发生改变导致动画需要重建
     *
     * @param orientation the new orientation of screen
     */
    public final void rebuildForOrientation(int orientation) {
        // A running set is ended first so its arrows stop before their animators are replaced.
        if (running) {
            animatorSet.end();
            animatorSet = null;
        }
        int screenW;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenW = UiUtils.getScreenSize(getContext()).x;
        } else {
            screenW = UiUtils.getScreenSize(getContext()).y;
        }
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat("ScaleX", scaleFactor, 1, scaleFactor);
        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat("ScaleY", scaleFactor, 1, scaleFactor);
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("Alpha", 0, 1.f, 0);
        PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat("X", screenW - arrowWidth, screenW - arrowWidth - arrowStep, screenW - arrowWidth - arrowStep * 2);

        for (int i = 0; i < arrowCount; i++) {
            // Child i and animator i are the same left-image arrow because buildAnimations added
            // them in that order; the right-image animators are kept as they are.
            final View arrowViewLeft = getChildAt(i);
            ObjectAnimator rightAnimator = ObjectAnimator.ofPropertyValuesHolder(arrowViewLeft, scaleXValuesHolder, scaleYValuesHolder, alphaValuesHolder, propertyX);
            rightAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rightAnimator.setRepeatMode(ValueAnimator.RESTART);
            rightAnimator.setDuration(duration);
            rightAnimator.setStartDelay(itemDelay * i);
            // Replacing in place keeps the list order that the index lookup depends on;
            // buildAnimations must have run, or animators is null.
            animators.remove(i);
            animators.add(i, rightAnimator);
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);

        // Restarts only if the view was animating before the rebuild; the running flag itself is
        // left unchanged.
        if (running) {
            animatorSet.start();
        }
    }

    /**
     * 开始动画
     */
    public final void startAnimation() {
        if (!running) {
            animatorSet.start();
            running = true;
        }
    }

    /**
     * 停止动画
     */
    public final void stopAnimation() {
        if (running) {
            // end() rather than cancel() moves the child animators to their end values.
            animatorSet.end();
            running = false;
        }
    }

}
