/*
 * Builds the shapes for a switch button: a Builder gathers colors, optional drawables, sizes,
 * corner radius, two sets of insets and a frame size, and build() copies them into a
 * SwitchButtonDrawable. The drawable then hands out its backgrounds and thumb on demand, creating
 * rounded GradientDrawables for any that were not supplied and keeping them in its fields, so
 * later calls return the same objects. The frame getters size a larger shape around whichever
 * background or thumb they wrap, using that drawable's current bounds, so the caller must set
 * those bounds before asking for the frame. Getters also substitute defaults when read, such as
 * 1000 for a negative corner radius and 1.75 for a measure factor at or below zero.
 */
package com.weibo.common.widget.toggle;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.lang.reflect.Field;

public class SwitchButtonDrawable implements Cloneable {

    public static Builder create(float density) {
        return new Builder(density);
    }

    public static class Builder {
        private Drawable onDrawable = null;
        private Drawable thumbDrawable = null;
        private Drawable offDrawable = null;

        private int onColor = 0xFF29C994;
        private int offColor = 0xFFF4F4F4;
        private int thumbColor = 0xFFFFFFFF;
        private int thumbPressedColor = 0xFFFAFAFA;
        private int thumbFrameColor = 0xFFD8D8D8;
        private int offFrameColor = 0xFFD8D8D8;
        private int onFrameColor = 0xFF21A673;

        private int insetTop = 0;
        private int insetBottom = 0;
        private int insetLeft = 0;
        private int insetRight = 0;
        /**
         * The intrinsic width of the thumbDrawable
         */
        private int width = -1;
        /**
         * The intrinsic height of the thumbDrawable
         */
        private int height = -1;

        private int frameSize = 0;

        /**
         * -1 is passed through unchanged to getAnimationVelocity; nothing in this class replaces
         * it.
         */
        private int animationVelocity = -1;

        /**
         * -1 means unset: getCornerRadius turns any negative radius into 1000.
         */
        private float cornerRadius = -1;

        /**
         * 0 means unset: getMeasureFactor replaces any value at or below zero with 1.75.
         */
        private float measureFactor = 0f;

        private float density;

        /**
         * Offset rectangle filled by the setRect* methods, separate from the four insetX ints set
         * by setInsets. This same Rect object goes to every drawable built from this builder, so
         * later setRect* calls change those drawables too.
         */
        private Rect insets;

        protected Builder(float density) {
            // A density of zero or below becomes 1, so the 24 * density size fallback in getWidth
            // and getHeight gives 24 instead of 0.
            this.density = density <= 0 ? 1 : density;
            insets = new Rect(0, 0, 0, 0);
        }

        public Builder setOffDrawable(Drawable drawableOff) {
            this.offDrawable = drawableOff;
            return this;
        }

        /**
         * Stored in the builder's thumbDrawable field; the constructor copies that field into the
         * drawable's onDrawable, so this still sets the on background.
         */
        public Builder setOnDrawable(Drawable drawableOn) {
            this.thumbDrawable = drawableOn;
            return this;
        }

        /**
         * Mirrors setOnDrawable: kept in the builder's onDrawable field, which the constructor
         * copies into the drawable's thumbDrawable.
         */
        public Builder setThumbDrawable(Drawable drawableThumb) {
            this.onDrawable = drawableThumb;
            return this;
        }

        public Builder setInsets(int l, int t, int r, int b) {
            this.insetLeft = l;
            this.insetTop = t;
            this.insetRight = r;
            this.insetBottom = b;
            return this;
        }

        public Builder setInsetsAll(int inset) {
            return setInsets(inset, inset, inset, inset);
        }

        public Builder setCornerRadius(float r) {
            this.cornerRadius = r;
            return this;
        }

        public Builder setAnimationVelocity(int v) {
            this.animationVelocity = v;
            return this;
        }

        public Builder setThumbFrameColor(int c) {
            this.thumbFrameColor = c;
            return this;
        }

        public Builder setThumbPressedColor(int c) {
            this.thumbPressedColor = c;
            return this;
        }

        public Builder setThumbColor(int c) {
            this.thumbColor = c;
            return this;
        }

        /**
         * Positive values are negated so the stored offset is zero or negative: setRectLeft(4) and
         * setRectLeft(-4) both store -4. setRectTop, setRectRight and setRectBottom follow the
         * same rule.
         */
        public Builder setRectLeft(int l) {
            l = l > 0 ? -l : l;
            this.insets.left = l;
            return this;
        }

        public Builder setRectTop(int t) {
            t = t > 0 ? -t : t;
            this.insets.top = t;
            return this;
        }

        public Builder setRectRight(int r) {
            r = r > 0 ? -r : r;
            this.insets.right = r;
            return this;
        }

        public Builder setRectBottom(int b) {
            b = b > 0 ? -b : b;
            this.insets.bottom = b;
            return this;
        }

        /**
         * Zero or negative arguments are ignored and the current value stays, -1 unless set
         * before, so getWidth and getHeight fall back to the thumb's intrinsic size or 24 *
         * density.
         */
        public Builder setSize(int w, int h) {
            if (w > 0) {
                this.width = w;
            }
            if (h > 0) {
                this.height = h;
            }
            return this;
        }

        public Builder setMeasureFactor(float v) {
            if (v <= 0) {
                this.measureFactor = 1.75f;
            }
            this.measureFactor = v;
            return this;
        }

        /**
         * Each side goes through its setRect method, so every stored value ends up zero or
         * negative.
         */
        public Builder setInsetBounds(int l, int t, int r, int b) {
            setRectLeft(l);
            setRectTop(t);
            setRectRight(r);
            setRectBottom(b);
            return this;
        }

        public Builder setFrameSize(int size) {
            frameSize = size;
            return this;
        }

        public SwitchButtonDrawable build() {
            return new SwitchButtonDrawable(this);
        }

    }

    /**
     * Copies every builder setting; the drawables and the insets Rect are shared by reference, not
     * duplicated.
     */
    private SwitchButtonDrawable(Builder builder) {
        this.offColor = builder.offColor;
        this.offDrawable = builder.offDrawable;
        this.offFrameColor = builder.offFrameColor;
        this.onColor = builder.onColor;
        this.onDrawable = builder.thumbDrawable;
        this.onFrameColor = builder.onFrameColor;
        this.thumbColor = builder.thumbColor;
        this.thumbDrawable = builder.onDrawable;
        this.thumbFrameColor = builder.thumbFrameColor;
        this.thumbPressedColor = builder.thumbPressedColor;
        this.width = builder.width;
        this.height = builder.height;
        this.frameSize = builder.frameSize;
        this.animationVelocity = builder.animationVelocity;
        this.density = builder.density;
        this.insets = builder.insets;
        this.measureFactor = builder.measureFactor;
        this.cornerRadius = builder.cornerRadius;
        this.insetLeft = builder.insetLeft;
        this.insetTop = builder.insetTop;
        this.insetRight = builder.insetRight;
        this.insetBottom = builder.insetBottom;
    }

    /**
     * The three drawables start as the supplied ones or null and are filled lazily by their
     * getters; the three frames are always created lazily.
     */
    private Drawable thumbDrawable = null;
    private Drawable onDrawable = null;
    private Drawable offDrawable = null;
    private GradientDrawable thumbFrame = null;
    private GradientDrawable onFrame = null;
    private GradientDrawable offFrame = null;

    private int onColor = 0xFF29C994;
    private int offColor = 0xFFF4F4F4;
    private int thumbColor = 0xFFFFFFFF;
    private int thumbPressedColor = 0xFFFAFAFA;
    private int thumbFrameColor = 0xFFD8D8D8;
    private int offFrameColor = 0xFFD8D8D8;
    private int onFrameColor = 0xFF21A673;

    private int insetTop = 0;
    private int insetBottom = 0;
    private int insetLeft = 0;
    private int insetRight = 0;
    /**
     * The intrinsic width of the thumbDrawable
     */
    private int width = -1;
    /**
     * The intrinsic height of the thumbDrawable
     */
    private int height = -1;

    private int frameSize = 0;

    private int animationVelocity = -1;

    private float cornerRadius = 1000.f;

    private float measureFactor = 1.75f;

    private float density;

    private Rect insets;

    /**
     * Returns null when frameSize is zero or negative, so callers must handle a missing frame.
     * Color and radius are fixed when the frame is first created; bounds are recomputed on each
     * call as the thumb's current bounds grown by frameSize on every side, e.g. thumb (10, 10, 58,
     * 58) with frameSize 2 gives (8, 8, 60, 60).
     */
    Drawable getThumbFrame() {
        if (frameSize <= 0) {
            return null;
        }
        if (thumbFrame == null) {
            thumbFrame = new GradientDrawable();
            thumbFrame.setColor(thumbFrameColor);
            thumbFrame.setCornerRadius(getCornerRadius());
        }
        Rect r = getThumbDrawable().copyBounds();
        r.left -= frameSize;
        r.top -= frameSize;
        r.right += frameSize;
        r.bottom += frameSize;
        thumbFrame.setBounds(r);
        return thumbFrame;
    }

    /**
     * Same scheme as getThumbFrame, sized from the on background's bounds; getOnBackground creates
     * that background first if none exists yet.
     */
    Drawable getOnFrame() {
        if (frameSize <= 0) {
            return null;
        }
        if (onFrame == null) {
            onFrame = new GradientDrawable();
            onFrame.setColor(onFrameColor);
            onFrame.setCornerRadius(getCornerRadius());
        }
        Rect r = getOnBackground().copyBounds();
        r.left -= frameSize;
        r.top -= frameSize;
        r.right += frameSize;
        r.bottom += frameSize;
        onFrame.setBounds(r);
        return onFrame;
    }

    /**
     * Unlike the thumb and on frames, this one has no frameSize check, so it always returns a
     * shape; with frameSize 0 its bounds equal the off background's.
     */
    Drawable getOffFrame() {
        if (offFrame == null) {
            offFrame = new GradientDrawable();
            offFrame.setColor(offFrameColor);
            offFrame.setCornerRadius(getCornerRadius());
        }
        Rect r = getOffBackground().copyBounds();
        r.left -= frameSize;
        r.top -= frameSize;
        r.right += frameSize;
        r.bottom += frameSize;
        offFrame.setBounds(r);
        return offFrame;
    }

    int getInsetTop() {
        return insetTop;
    }

    int getInsetBottom() {
        return insetBottom;
    }

    int getInsetLeft() {
        return insetLeft;
    }

    int getInsetRight() {
        return insetRight;
    }

    int getFrameSize() {
        return frameSize;
    }

    float getCornerRadius() {
        return cornerRadius < 0 ? 1000.f : cornerRadius;
    }

    int getAnimationVelocity() {
        return animationVelocity;
    }

    /**
     * Creates the off background from offColor on first use and stores it, so later calls and
     * getOffFrame work on the same object and its bounds.
     */
    Drawable getOffBackground() {
        return offDrawable != null ? offDrawable :
                (offDrawable = createGradient(offColor));
    }

    /**
     * Same caching as getOffBackground, using onColor.
     */
    Drawable getOnBackground() {
        return onDrawable != null ? onDrawable : (onDrawable = createGradient(onColor));
    }

    /**
     * A supplied thumb drawable is returned as is. Otherwise a StateListDrawable is built once and
     * kept, so the thumb frame follows the bounds its caller sets.
     */
    Drawable getThumbDrawable() {
        if (thumbDrawable != null) {
            return thumbDrawable;
        }

        StateListDrawable sld = new StateListDrawable();
        Drawable normal = createGradient(thumbColor);
        Drawable pressed = createGradient(thumbPressedColor);

        // Stays null if the reflective read fails; then only the catch-all normal state is added
        // and the pressed color never shows.
        int[] pressEnableStatus = null;
        // PRESSED_ENABLED_STATE_SET is not public, so it is read reflectively
        try {
            Field field = View.class.getDeclaredField("PRESSED_ENABLED_STATE_SET");
            field.setAccessible(true);
            pressEnableStatus = (int[]) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pressEnableStatus != null) {
            sld.addState(pressEnableStatus, pressed);
        }
        // Added last because StateListDrawable uses the first entry that matches and an empty
        // state set matches any state; placed first, it would hide the pressed entry.
        sld.addState(new int[]{}, normal);
        return thumbDrawable = sld;
    }

    /**
     * Turns any value at or below zero, such as the builder's default 0, into 1.75 and stores it,
     * so later reads skip the check.
     */
    float getMeasureFactor() {
        if (measureFactor <= 0) {
            measureFactor = 1.75f;
        }
        return measureFactor;
    }

    /**
     * Returns the shared Rect itself, so changes made by the caller affect this drawable and its
     * builder.
     */
    Rect getInsets() {
        return insets;
    }

    /**
     * Half the summed horizontal offsets, rounded toward zero: left -4 and right -3 give -7 / 2 =
     * -3. getCenterY does the same with top and bottom.
     */
    int getCenterX() {
        return getHorizontalInsets() / 2;
    }

    int getCenterY() {
        return getVerticalInsets() / 2;
    }

    int getHorizontalInsets() {
        return insets.left + insets.right;
    }

    int getVerticalInsets() {
        return insets.top + insets.bottom;
    }

    /**
     * With every side stored as zero or negative by the setRect methods, a non-zero sum means at
     * least one side was set.
     */
    boolean hasInsets() {
        return 0 != insets.left + insets.right + insets.top + insets.bottom;
    }

    /**
     * Reads the corner radius at call time, so each new shape gets the current value, 1000 when
     * unset.
     */
    Drawable createGradient(int color) {
        GradientDrawable sd = new GradientDrawable();
        sd.setCornerRadius(getCornerRadius());
        sd.setColor(color);
        return sd;
    }

    /**
     * An explicit width wins. Next comes the thumb drawable's intrinsic width if it is positive.
     * Otherwise the width is 24 * density, truncated, e.g. 48 at density 2. Only a supplied thumb
     * drawable gives an intrinsic width; the generated one has none.
     */
    int getWidth() {
        int defaultWidth = width;
        if (defaultWidth < 0) {
            if (thumbDrawable != null) {
                defaultWidth = thumbDrawable.getIntrinsicWidth();
                if (defaultWidth > 0) {
                    return defaultWidth;
                }
            }
            defaultWidth = (int) (24 * density);
        }
        return defaultWidth;
    }

    /**
     * Same order as getWidth: an explicit height, then a positive intrinsic height of a supplied
     * thumb, then 24 * density truncated, e.g. 36 at density 1.5.
     */
    int getHeight() {
        int defaultHeight = height;
        if (defaultHeight < 0) {
            if (thumbDrawable != null) {
                defaultHeight = thumbDrawable.getIntrinsicHeight();
                if (defaultHeight > 0) {
                    return defaultHeight;
                }
            }
            defaultHeight = (int) (24 * density);
        }
        return defaultHeight;
    }
}
