/*
 * Draws and drives an on/off switch whose whole look rests on one float, progress, from 0 (off) to
 * 1 (on). onDraw fades the on track over the off track by it and places the thumb by it. The
 * constructor, the setChecked overloads, animateTo and the drag handler are what write it. The
 * constructor turns the styled attributes into one built configuration, and the three drawables
 * and all sizes come from that configuration. onSizeChanged gives the tracks their bounds, and a
 * release after a drag settles by comparing progress with one half.
 */
package com.weibo.common.widget.toggle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import static com.weibo.common.widget.toggle.SwitchButtonAttrs.Styleable.*;

/**
 * On/off switch drawn from a SwitchButtonDrawable: the track fades from its off look to its on look
 * while the thumb slides across. A tap toggles it, a drag moves the thumb and settles on the nearer
 * side; setChecked(checked, false) jumps without animating.
 */
public class SwitchButton extends CompoundButton {
    /**
     * Built once in the constructor; the setChecked overloads test it for null because
     * CompoundButton's constructor can call setChecked before this field is assigned.
     */
    private SwitchButtonDrawable conf;
    private Drawable offBackground;
    private Drawable onBackground;
    private Drawable thumb;
    /**
     * Thumb position and on-track opacity, 0 off to 1 on; it sits in between while animating or
     * dragging.
     */
    private float progress;
    /**
     * Kept so a new animation or a jump can cancel the running one before it overwrites progress
     * again.
     */
    private ValueAnimator animator;
    /**
     * Pixels a finger must move sideways before a touch counts as a drag instead of a tap.
     */
    private int touchSlop;
    private float downX;
    /**
     * progress at ACTION_DOWN, the base that the drag offset is added to.
     */
    private float downProgress;
    private boolean dragging;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Missing attributes fall back: each side's thumb margin to the common thumb_margin (else
        // 0), thumb width and height to -1, corner radius to -1, measure factor to 1.75.
        TypedArray ta = context.obtainStyledAttributes(attrs, SwitchButtonAttrs.Styleable.SwitchButton);
        int margin = ta.getDimensionPixelSize(SwitchButton_thumb_margin, 0);
        conf = SwitchButtonDrawable.create(getResources().getDisplayMetrics().density)
                .setOffDrawable(ta.getDrawable(SwitchButton_offDrawable))
                .setOnDrawable(ta.getDrawable(SwitchButton_onDrawable))
                .setThumbDrawable(ta.getDrawable(SwitchButton_thumbDrawable))
                .setInsets(ta.getDimensionPixelSize(SwitchButton_thumb_marginLeft, margin),
                        ta.getDimensionPixelSize(SwitchButton_thumb_marginTop, margin),
                        ta.getDimensionPixelSize(SwitchButton_thumb_marginRight, margin),
                        ta.getDimensionPixelSize(SwitchButton_thumb_marginBottom, margin))
                .setSize(ta.getDimensionPixelSize(SwitchButton_thumb_width, -1),
                        ta.getDimensionPixelSize(SwitchButton_thumb_height, -1))
                .setCornerRadius(ta.getDimension(SwitchButton_cornerRadius, -1))
                .setMeasureFactor(ta.getFloat(SwitchButton_measureFactor, 1.75f))
                .build();
        ta.recycle();
        offBackground = conf.getOffBackground();
        onBackground = conf.getOnBackground();
        thumb = conf.getThumbDrawable();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
        // Starts at the rest position of whatever state super's constructor set, with no
        // animation.
        progress = isChecked() ? 1 : 0;
    }

    /**
     * With animate false the running animation is cancelled first; otherwise its next frame would
     * move progress away from the end value just set.
     */
    public void setChecked(boolean checked, boolean animate) {
        super.setChecked(checked);
        if (!animate && conf != null) {
            if (animator != null) {
                animator.cancel();
            }
            progress = checked ? 1 : 0;
            invalidate();
        } else if (conf != null) {
            animateTo(checked ? 1 : 0);
        }
    }

    /**
     * This form always animates; CompoundButton's toggle from performClick on a tap comes through
     * here.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (conf != null) {
            animateTo(checked ? 1 : 0);
        }
    }

    /**
     * Duration scales with the distance left: from 0.4 to 1 it runs 250 × 0.6 = 150 ms, a full
     * swing 250 ms, and 0 ms when already at the target.
     */
    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration((long) (250 * Math.abs(target - progress)));
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * A 20 px thumb with factor 1.75, 2 px insets and no padding asks for 35 + 4 = 39 px wide;
     * resolveSize lets the parent's spec cap or fix that.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (conf.getWidth() * conf.getMeasureFactor()) + conf.getInsetLeft() + conf.getInsetRight()
                + getPaddingLeft() + getPaddingRight();
        int height = conf.getHeight() + conf.getInsetTop() + conf.getInsetBottom() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Both tracks get the same rectangle inside the padding so the cross-fade lines up exactly.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        offBackground.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        onBackground.setBounds(offBackground.getBounds());
    }

    /**
     * Travel of the thumb's left edge; with width 39, insets 2 and 2 and a 20 px thumb it is 15.
     * The drag code floors it at 1 so it never divides by zero.
     */
    private int thumbRange() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - conf.getInsetLeft() - conf.getInsetRight() - conf.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        offBackground.draw(canvas);
        // On track drawn over the off track with alpha 255 × progress, so at 0.5 the on look shows
        // at 127.
        onBackground.setAlpha((int) (255 * progress));
        onBackground.draw(canvas);
        // Progress 0.5 over a 15 px range puts the thumb 7 px past the left inset.
        int left = getPaddingLeft() + conf.getInsetLeft() + (int) (thumbRange() * progress);
        int top = getPaddingTop() + conf.getInsetTop();
        thumb.setBounds(left, top, left + conf.getWidth(), top + conf.getHeight());
        thumb.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The null check covers calls made before the constructor has assigned thumb.
        if (thumb != null) {
            thumb.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means a disabled switch receives none of the gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downProgress = progress;
                dragging = false;
                setPressed(true);
                // Stops a scrolling parent from taking the moves that follow, which would cancel a
                // sideways drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Once past the slop, the drag stays on even if the finger comes back within it.
                if (dragging || Math.abs(dx) > touchSlop) {
                    dragging = true;
                    // With range 15, a start at 0 and 9 px moved, progress becomes 0.6; results
                    // are clamped to 0..1.
                    progress = Math.max(0, Math.min(1, downProgress + dx / Math.max(1, thumbRange())));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    performClick();
                } else if ((progress > 0.5f) != isChecked()) {
                    setChecked(progress > 0.5f);
                } else {
                    animateTo(isChecked() ? 1 : 0);
                }
                return true;
            // Cancel never changes the state; the thumb goes back to where isChecked puts it.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                animateTo(isChecked() ? 1 : 0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
