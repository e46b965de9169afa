/*
 * Shows a row of arrow views that loop a pulse-and-slide animation: each arrow scales from
 * minScale to full size and back, fades in and out, and moves 2 × slideDistance along X. Left
 * arrows start at the right edge and move left. Unless setSingleArrow was called first, a second
 * group of right arrows starts at x 0 and moves right. setupArrows must run before startSlide: it
 * adds the children and collects one looping animator per arrow into animatorSet. Arrows in a
 * group start one after another, spaced by itemDelay. startSlide and stopSlide toggle the set
 * through the shared running flag, and rebuildAnimations swaps in new left-arrow animators when
 * the orientation changes.
 */
package com.weibo.freshcity.ui.widget;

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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.weibo.freshcity.R;
import com.weibo.freshcity.Styleable;
import com.weibo.freshcity.utils.DimensionUtils;
import com.weibo.freshcity.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 水平方向的滑动提示
 * 属性都在xml中定义
 */

public class HorizontalSlideGuideView extends LinearLayout {
    // 资源属性
    private int leftArrowRes = R.drawable.arrow_left;   // 左箭头图片资源
    private int rightArrowRes = R.drawable.arrow_right; // 右箭头图片资源
    /**
     * Set only through setSingleArrow; when true, setupArrows skips the second group, so only
     * arrows drawn with leftArrowRes are added.
     */
    private boolean singleArrow;                        // 是否只显示左箭头
    // 尺寸属性
    private int arrowWidth = DimensionUtils.dpToPx(17.5f);   // 每个箭头的宽
    private int arrowHeight = DimensionUtils.dpToPx(32.0f);  // 每个箭头的高
    private int arrowCount = 1;                         // 显示的箭头个数
    private int duration = 2000;                        // 某组箭头动画的时间
    private float slideDistance = 20;                   // 水平方向移动的距离
    /**
     * Scale at the start and end of each cycle; arrows reach full size at the midpoint and shrink
     * back.
     */
    private float minScale = 0.5f;
    // 其他属性
    private ArrayList<Animator> animators;              // 箭头的动画
    private boolean running = false;                    // 是否在运动
    private AnimatorSet animatorSet = new AnimatorSet();// 所有动画组成的动画集
    /**
     * Gap in ms between the start delays of neighbouring arrows, computed in setupArrows as
     * duration / arrowCount and reused by rebuildAnimations; with duration 2000 and arrowCount 4
     * it is 500, giving delays 0, 500, 1000 and 1500.
     */
    private int itemDelay;

    /**
     * Reads no attributes, so every field keeps its declared default.
     */
    public HorizontalSlideGuideView(Context context) {
        super(context);
    }

    public HorizontalSlideGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Indices 0 to 7 are positions in Styleable.HorizontalSlideGuide; dimensions arrive in pixels,
     * and arrow width and height are truncated to int. In the layout editor the defaults are kept,
     * while a null attribute set outside it throws.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                Styleable.HorizontalSlideGuide);
        leftArrowRes = styledAttributes.getResourceId(
                0, R.drawable.arrow_left);
        rightArrowRes = styledAttributes.getResourceId(
                1, R.drawable.arrow_right);
        arrowWidth = (int) styledAttributes.getDimension(
                3, arrowWidth);
        arrowHeight = (int) styledAttributes.getDimension(
                4, arrowHeight);
        duration = styledAttributes.getInt(
                5, duration);
        arrowCount = styledAttributes.getInt(2, arrowCount);
        minScale = styledAttributes.getFloat(7, minScale);
        slideDistance = styledAttributes.getDimension(6, slideDistance);
        styledAttributes.recycle();
    }

    /**
     * 是否只显示左箭头
     */
    public void setSingleArrow() {
        this.singleArrow = true;
    }

    /**
     * 方向变化, 重建动画
     */
    public void rebuildAnimations(int orientation) {
        // Ends the playing set first; running stays true, so the new set is started again at the
        // end.
        if (running) {
            animatorSet.end();
            animatorSet = null;
        }
        int screenWidth;
        // In landscape the height reported by ScreenUtils is used as the horizontal extent.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
        } else {
            screenWidth = ScreenUtils.getScreenHeight(getContext());
        }
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", minScale, 1f, minScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", minScale, 1f, minScale);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("Alpha", 0f, 1f, 0f);
        // Left arrows start at the right edge and step left by slideDistance per keyframe: with
        // screenWidth 1080, arrowWidth 53 and slideDistance 20 the keyframes are 1027, 1007 and
        // 987.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("X", screenWidth - arrowWidth, screenWidth - arrowWidth - slideDistance, screenWidth - arrowWidth - slideDistance * 2);
        // Only the first arrowCount children and animators are replaced; these are the left
        // arrows, which setupArrows adds before the right ones, so the right arrows keep their
        // animators.
        for (int i = 0; i < arrowCount; i++) {
            ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(getChildAt(i), scaleX, scaleY, alpha, translationX);
            slideAnim.setRepeatCount(ValueAnimator.INFINITE);
            slideAnim.setRepeatMode(ValueAnimator.RESTART);
            slideAnim.setDuration(duration);
            slideAnim.setStartDelay(itemDelay * i);
            animators.remove(i);
            animators.add(i, slideAnim);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        if (running) {
            animatorSet.start();
        }
    }

    /**
     * 创建箭头
     */
    public void setupArrows() {
        // Must run once before startSlide, and after setSingleArrow if that is wanted; it adds the
        // children and fills animators, which rebuildAnimations later edits in place.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        animators = new ArrayList<Animator>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(arrowWidth, arrowHeight);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", minScale, 1f, minScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", minScale, 1f, minScale);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("Alpha", 0f, 1f, 0f);
        ScreenUtils.getScreenWidth(getContext());
        ScreenUtils.getScreenHeight(getContext());
        int screenWidth;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
        } else {
            screenWidth = ScreenUtils.getScreenHeight(getContext());
        }
        // arrowCount must be positive here: zero makes this integer division throw
        // ArithmeticException.
        itemDelay = duration / arrowCount;
        for (int i = 0; i < arrowCount; i++) {
            ArrowView arrow = new ArrowView(this, getContext(), leftArrowRes);
            // Each left arrow gets its own X holder but shares the scale and alpha holders with
            // every other arrow.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("X", screenWidth - arrowWidth, screenWidth - arrowWidth - slideDistance, screenWidth - arrowWidth - slideDistance * 2);
            this.addView(arrow, layoutParams);
            ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(arrow, scaleX, scaleY, alpha, translationX);
            slideAnim.setRepeatCount(ValueAnimator.INFINITE);
            slideAnim.setRepeatMode(ValueAnimator.RESTART);
            slideAnim.setDuration(duration);
            slideAnim.setStartDelay(itemDelay * i);
            animators.add(slideAnim);
        }
        if (!singleArrow) {
            for (int i = 0; i < arrowCount; i++) {
                ArrowView arrow = new ArrowView(this, getContext(), rightArrowRes);
                // Right arrows move rightwards from x 0 to twice slideDistance, mirroring the left
                // group, and use the same staggered delays, so the i-th left and right arrows
                // start together.
                PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("X", 0, slideDistance, slideDistance * 2);
                this.addView(arrow, layoutParams);
                ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(arrow, scaleX, scaleY, alpha, translationX);
                slideAnim.setRepeatCount(ValueAnimator.INFINITE);
                slideAnim.setRepeatMode(ValueAnimator.RESTART);
                slideAnim.setDuration(duration);
                slideAnim.setStartDelay(itemDelay * i);
                animators.add(slideAnim);
            }
        }
        // Each child animator repeats forever, so the set never finishes on its own; only
        // stopSlide or rebuildAnimations ends it.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    /**
     * running keeps the set from being restarted while it plays; calling this before setupArrows
     * starts an empty set.
     */
    public void startSlide() {
        if (!isRunning()) {
            animatorSet.start();
            running = true;
        }
    }

    public void stopSlide() {
        if (isRunning()) {
            animatorSet.end();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }


}
