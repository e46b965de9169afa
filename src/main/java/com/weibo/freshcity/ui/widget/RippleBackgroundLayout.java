/*
 * Draws rippleCount centred circle views that repeatedly grow from innerRadius/outerRadius to full
 * size while fading out. Their starts are spread evenly across one duration. The attribute
 * constructors read the xml values first, then build the paint, add the circles and collect their
 * looping animators into one AnimatorSet. startRipple and stopRipple toggle that set through the
 * running flag.
 */
package com.weibo.freshcity.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.weibo.freshcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 波纹背景布局
 */

public class RippleBackgroundLayout extends RelativeLayout {
    /**
     * Values of the style attribute; initPaint treats any value other than FILL as STROKE.
     */
    public static final int FILL = 0;
    public static final int STROKE = 1;
    // 定义于attrs中
    private int rippleColor;
    private int rippleCount;
    private int duration;
    private float innerRadius;
    private float outerRadius;
    private int style;
    // 其他属性
    float strokeWidth;
    Paint paint;
    private boolean running = false;
    private AnimatorSet animatorSet = new AnimatorSet();

    public RippleBackgroundLayout(Context context) {
        super(context);
    }

    /**
     * Attributes are read before the animations because initAnimations needs the radii, count,
     * duration, style and color.
     */
    public RippleBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initAnimations();
    }

    public RippleBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initAnimations();
    }

    /**
     * 从xml文件中取出所有属性的值
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor every attribute stays zero, so initAnimations adds no circles.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        rippleColor = typedArray.getColor(R.styleable.RippleBackground_rippleColor, getResources().getColor(R.color.white));
        innerRadius = typedArray.getDimension(R.styleable.RippleBackground_innerRadius, 1);
        // Both radii must be positive; outerRadius is also the divisor of the start scale.
        if (innerRadius <= 0.0f) {
            throw new IllegalArgumentException("rb_radiusInner must be bigger than 0");
        }
        outerRadius = typedArray.getDimension(R.styleable.RippleBackground_outerRadius, 20);
        if (outerRadius <= 0.0f) {
            throw new IllegalArgumentException("rb_radiusOuter must be bigger than 0");
        }
        duration = typedArray.getInt(R.styleable.RippleBackground_rippleBackground_duration, 3000);
        // A rippleCount of 0 makes initAnimations create no circles.
        rippleCount = typedArray.getInt(R.styleable.RippleBackground_rippleCount, 6);
        style = typedArray.getInt(R.styleable.RippleBackground_style, 0);
        if (style == STROKE) {
            strokeWidth = typedArray.getDimension(
                    6, 0.0f);
        }
        typedArray.recycle();
    }

    private void initAnimations() {
        initPaint();

        // Each circle view is an outerRadius-sized square centred in the layout, so at scale 1.0
        // it spans outerRadius pixels.
        LayoutParams rippleParams = new LayoutParams(
                (int) (outerRadius),
                (int) (outerRadius));
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        List<Animator> animatorList = new ArrayList<Animator>();
        // With the defaults, duration 3000 and rippleCount 6 give a 500 ms stagger, so circles
        // start at 0, 500, up to 2500 ms and stay evenly spaced as they repeat.
        int delay = rippleCount > 0 ? duration / rippleCount : 0;
        // With the default radii 1 and 20, circles start at scale 0.05 and grow to 1.0 while
        // fading from opaque to transparent.
        float scale = innerRadius / outerRadius;
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("ScaleX", scale, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY", scale, 1.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("Alpha", 1f, 0f);
        for (int i = 0; i < rippleCount; i++) {
            RippleCircleView rippleView = new RippleCircleView(this, getContext());
            addView(rippleView, rippleParams);
            // Starting transparent keeps each circle hidden while it waits out its start delay.
            rippleView.setAlpha(0f);
            ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(rippleView, scaleX, scaleY, alpha);
            scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleAnimator.setStartDelay(i * delay);
            scaleAnimator.setDuration(duration);
            animatorList.add(scaleAnimator);
        }
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animatorList);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        if (style == FILL) {
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);
    }

    /**
     * Plays an empty set if the one-argument constructor was used, since only the attribute
     * constructors build animations.
     */
    public void startRipple() {
        if (!isRunning()) {
            animatorSet.start();
            running = true;
        }
    }

    public void stopRipple() {
        if (isRunning()) {
            animatorSet.end();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }


}
