/*
 * Builds a circular image button whose whole look is a layered background drawable, assembled once
 * at construction from styled attributes. initAttributes reads the colors, size type, icon, title
 * and stroke flag. It then stacks a shadow image, a colored disc that changes with state, a faint
 * outline ring and the icon, using insets so a shadow margin surrounds the disc.
 * createButtonDrawable, darken and makeTranslucent build the disc for each state. onMeasure forces
 * a fixed square of disc plus shadow, and setVisibility passes visibility on to a label stored as
 * a tag.
 */
package com.weibo.common.widget.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weibo.freshcity.R;

/**
 * 自定义的FloatingActionButton控件
 * 支持两种属性尺寸
 */
class FloatingActionButton extends ImageButton {

    /**
     * 0 selects the normal size and normal shadow drawable; any other value selects the mini ones.
     */
    private int sizeType;
    int normalColor;
    int pressedColor;
    int disabledColor;
    private float fabSize;
    private float shadowRadius;
    private float shadowOffset;
    /**
     * Side of the square view in pixels: the disc diameter plus shadowRadius on each side.
     */
    private int measuredSize;
    @DrawableRes
    private int iconResId;
    private Drawable iconDrawable;
    String title;
    /**
     * Read by createButtonDrawable, so initAttributes sets it from the attributes (default true)
     * before building any state disc.
     */
    boolean strokeVisible;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);

    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.FloatingActionButton, 0, 0);
        //拿到view配置的属性
        normalColor = attr.getColor(R.styleable.FloatingActionButton_fab_colorNormal, getColorById(R.color.default_normal));
        pressedColor = attr.getColor(R.styleable.FloatingActionButton_fab_colorPressed, getColorById(R.color.default_pressed));
        disabledColor = attr.getColor(R.styleable.FloatingActionButton_fab_colorDisabled, getColorById(R.color.default_disabled));
        sizeType = attr.getInt(R.styleable.FloatingActionButton_fab_size, 0);
        iconResId = attr.getResourceId(R.styleable.FloatingActionButton_fab_icon, 0);
        title = attr.getString(R.styleable.FloatingActionButton_fab_title);
        strokeVisible = attr.getBoolean(R.styleable.FloatingActionButton_fab_stroke_visible, true);
        // Recycling returns the TypedArray, so every attribute read has to come before this line.
        attr.recycle();
        fabSize = getDimensionById(sizeType == 0 ? R.dimen.fab_size_normal : R.dimen.fab_size_mini);
        shadowRadius = getDimensionById(R.dimen.fab_shadow_radius);
        shadowOffset = getDimensionById(R.dimen.fab_shadow_offset);
        // Example: fabSize 56px and shadowRadius 3px give 56 + 6 = 62px; the cast drops any
        // fractional pixel.
        measuredSize = (int) (fabSize + shadowRadius * 2);
        float strokeWidth = getDimensionById(R.dimen.fab_stroke_width);
        float halfStrokeWidth = strokeWidth / 2;

        // Array order is drawing order: index 0 is the bottom shadow image, then the state disc,
        // the outline ring and the icon on top. The setLayerInset calls below address layers by
        // these indices.
        Drawable[] layers = new Drawable[4];
        layers[0] = getResources().getDrawable(sizeType == 0 ? R.drawable.fab_bg_normal : R.drawable.fab_bg_mini);

        StateListDrawable backgroundDrawable = new StateListDrawable();
        // A negative attribute id matches the state where enabled is false.
        int[] disabledState = new int[]{-android.R.attr.state_enabled};
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        int[] emptyState = new int[]{};
        Drawable backgroundDisabledDrawable = createButtonDrawable(disabledColor, strokeWidth);
        backgroundDrawable.addState(disabledState, backgroundDisabledDrawable);
        Drawable backgroundPressedDrawable = createButtonDrawable(pressedColor, strokeWidth);
        backgroundDrawable.addState(pressedState, backgroundPressedDrawable);
        // StateListDrawable uses the first state that matches, so the empty wildcard must be added
        // last or it would hide the disabled and pressed colors. Because disabled is added first,
        // a disabled button that is pressed still shows the disabled color.
        Drawable backgroundDefaultDrawable = createButtonDrawable(normalColor, strokeWidth);
        backgroundDrawable.addState(emptyState, backgroundDefaultDrawable);
        layers[1] = backgroundDrawable;

        // Black at alpha 5 out of 255 gives a barely visible ring. Its inset is half a stroke
        // smaller than the disc's, so the ring's bounds reach half a stroke beyond the disc.
        OvalShape shape = new OvalShape();
        ShapeDrawable shadowLayeredDrawable = new ShapeDrawable(shape);
        Paint borderPaint = shadowLayeredDrawable.getPaint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(5);
        layers[2] = shadowLayeredDrawable;

        // Uses iconDrawable if set, otherwise the icon resource, otherwise a transparent
        // ColorDrawable, so layer 3 is never null.
        layers[3] = iconDrawable != null ? iconDrawable : iconResId != 0 ? getResources().getDrawable(iconResId) : new ColorDrawable(Color.TRANSPARENT);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Centers the icon in the disc: fabSize 56 and icon size 24 give (56 - 24) / 2 = 16px on
        // each side. The cast happens before the integer division.
        int iconOffset = (int) (fabSize - getDimensionById(R.dimen.fab_icon_size)) / 2;
        // Bottom inset is larger and top inset smaller by shadowOffset, which moves the disc up so
        // more shadow shows below. With radius 3 and offset 1, top is 2 and bottom is 4.
        int drawableBottomInset = (int) (shadowRadius + shadowOffset);
        int drawableTopInset = (int) (shadowRadius - shadowOffset);
        int drawableLeftInset = (int) shadowRadius;
        int drawableRightInset = drawableLeftInset;
        layerDrawable.setLayerInset(1, drawableLeftInset, drawableTopInset, drawableRightInset, drawableBottomInset);
        layerDrawable.setLayerInset(2, (int) (drawableLeftInset - halfStrokeWidth), (int) (drawableTopInset - halfStrokeWidth),
                (int) (drawableRightInset - halfStrokeWidth), (int) (drawableBottomInset - halfStrokeWidth));
        layerDrawable.setLayerInset(3, drawableLeftInset + iconOffset, drawableTopInset + iconOffset,
                drawableRightInset + iconOffset, drawableBottomInset + iconOffset);
        // setBackground exists only from API 16; older versions need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(layerDrawable);
        } else {
            setBackgroundDrawable(layerDrawable);
        }
    }

    private int getColorById(@ColorRes int colorRes) {
        return getResources().getColor(colorRes);
    }

    private float getDimensionById(@DimenRes int dimenRes) {
        return getResources().getDimension(dimenRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured with the fixed square, ignoring the parent's measure
        // specs.
        setMeasuredDimension(measuredSize, measuredSize);
    }

    /**
     * Builds one state's disc as an opaque oval filled with the color's RGB, with an optional
     * gradient stroke ring over it. The original alpha goes to AlphaLayerDrawable only when the
     * stroke is visible and alpha is below 255; otherwise a plain LayerDrawable is used.
     */
    private Drawable createButtonDrawable(int color, float strokeWidth) {
        int alpha = Color.alpha(color);
        // Drops the alpha so the fill and the derived stroke colors start from opaque RGB.
        color = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        ShapeDrawable backgroundDrawable = new ShapeDrawable(new OvalShape());
        Paint backgroundPaint = backgroundDrawable.getPaint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(color);

        Drawable strokeDrawable;
        if (!strokeVisible) {
            strokeDrawable = new ColorDrawable(Color.TRANSPARENT);
        } else {
            ShapeDrawable strokeShapeDrawable = new ShapeDrawable(new OvalShape());
            // Factor 0.9 lowers the HSV value by 10% and 1.1 raises it by 10%, capped at full
            // value.
            int strokeLight = darken(color, 0.9f);
            int strokeLightHalfAlpha = makeTranslucent(strokeLight);
            int strokeDark = darken(color, 1.1f);
            int strokeDarkHalfAlpha = makeTranslucent(strokeDark);
            Paint strokePaint = strokeShapeDrawable.getPaint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setStyle(Paint.Style.STROKE);
            // Passes five colors in order: the raised-value color, its half-alpha form, the base
            // color, the lowered-value half-alpha form, and the lowered-value color.
            strokeShapeDrawable.setShaderFactory(new GradientFactory(this, strokeDark, strokeDarkHalfAlpha, color, strokeLightHalfAlpha, strokeLight));
            strokeDrawable = strokeShapeDrawable;
        }
        Drawable[] backgroundDrawables = new Drawable[2];
        backgroundDrawables[0] = backgroundDrawable;
        backgroundDrawables[1] = strokeDrawable;

        LayerDrawable layerDrawable;
        if (alpha == 255 || !strokeVisible) {
            layerDrawable = new LayerDrawable(backgroundDrawables);
        } else {
            layerDrawable = new AlphaLayerDrawable(alpha, backgroundDrawables);
        }

        // A stroke is drawn centered on the oval's edge, so insetting by half its width keeps it
        // inside the layer bounds. Widths under 2px give an inset of 0 after truncation.
        int strokeInset = (int) (strokeWidth / 2);
        layerDrawable.setLayerInset(1, strokeInset, strokeInset, strokeInset, strokeInset);

        return layerDrawable;
    }

    /**
     * 使颜色加深或变亮
     * @param color 初始颜色
     * @param factor 颜色调整因子
     * return 变化后的颜色
     */
    private static int darken(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue, saturation and alpha are kept. For example, value 0.5 times 1.1 gives 0.55, while
        // 0.95 times 1.1 is capped at 1.0.
        hsv[2] = Math.min(hsv[2] * factor, 1f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private static int makeTranslucent(int color) {
        // Integer halving: alpha 255 becomes 127.
        return Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void setVisibility(int v) {
        // If a TextView is stored under the fab_label tag, it gets the same visibility, so the
        // label appears and hides with the button. A tag of any other type makes the cast throw.
        TextView label = (TextView) getTag(R.id.fab_label);
        if (label != null) {
            label.setVisibility(v);
        }
        super.setVisibility(v);
    }
}
