/*
 * Reads styled attributes into text, padding, margin, width and line settings, plus two color
 * palettes loaded from array resources. It stores a copy of a string list and a click listener.
 * getColor and getColorRandom pick matching text and background colors from the palettes, either
 * in turn or at random. In layout-editor mode the constructor does nothing beyond the superclass,
 * so every field keeps its default.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FreeTextListView extends LinearLayout {
    private OnItemClickListener itemClickListener;
    private ArrayList<String> items;

    private List<Integer> backgroundColors = new ArrayList<>();
    private List<Integer> textColors = new ArrayList<>();

    private int textColorResId;
    private int backgroundResId;
    private int backgroundColorResId;

    private float textSize;
    private int itemMargin;
    private int widthResId;
    private int itemWidth;
    private int verticalPadding;
    private int horizontalPadding;
    private boolean singleLine;

    private Context context;
    private int colorIndex = 0;

    /**
     * getDimension returns the default as a raw pixel value, so an unset textSize is 16 px, not 16
     * sp.
     */
    public FreeTextListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FreeTextListView);
            textSize = typedArray.getDimension(R.styleable.FreeTextListView_textSize, 16);
            horizontalPadding = (int) typedArray.getDimension(R.styleable.FreeTextListView_horizontalPadding, 0);
            verticalPadding = (int) typedArray.getDimension(R.styleable.FreeTextListView_verticalPadding, 0);
            itemMargin = (int) typedArray.getDimension(R.styleable.FreeTextListView_itemMargin, 0);
            textColorResId = typedArray.getResourceId(R.styleable.FreeTextListView_textColorResId, R.array.FreeTextListViewTextColor);
            backgroundResId = typedArray.getResourceId(R.styleable.FreeTextListView_backgroundResId, R.drawable.selector_button_red);
            backgroundColorResId = typedArray.getResourceId(R.styleable.FreeTextListView_backgroundColorResId, R.array.FreeTextListViewBackgroundColor);
            singleLine = typedArray.getBoolean(R.styleable.FreeTextListView_singleLine, false);

            widthResId = typedArray.getResourceId(R.styleable.FreeTextListView_widthResId, 0);
            // Width resolution: the itemWidth attribute is used first. If it is missing or
            // negative, the layout widthResId is inflated without attaching and its layout width
            // is used. If that is still negative, for example MATCH_PARENT (-1) or WRAP_CONTENT
            // (-2), widthResId is set to -1 to mark that no fixed width is available.
            if (widthResId > 0) {
                itemWidth = (int) typedArray.getDimension(R.styleable.FreeTextListView_itemWidth, -1);
                if (itemWidth < 0) {
                    View widgetParent = UiUtils.inflate(context, widthResId, this, false);
                    itemWidth = widgetParent.getLayoutParams().width;
                }

                if (itemWidth < 0) {
                    widthResId = -1;
                }
            }
            // The style attributes are recycled before the palette arrays are opened; nothing
            // reads typedArray after this point.
            typedArray.recycle();

            // Each array entry is read as a color, and an entry that is not a color falls back to
            // black.
            TypedArray colors = context.getResources().obtainTypedArray(backgroundColorResId);
            int len = colors.length();
            for (int ix = 0; ix < len; ix++) {
                backgroundColors.add(colors.getColor(ix, Color.BLACK));
            }
            colors.recycle();

            colors = context.getResources().obtainTypedArray(textColorResId);
            len = colors.length();
            for (int ix = 0; ix < len; ix++) {
                textColors.add(colors.getColor(ix, Color.BLACK));
            }
            colors.recycle();
            init(context);
        }
    }

    /**
     * This only runs from the constructor, after the attributes and palettes are loaded. It makes
     * the layout vertical and stores the context.
     */
    private void init(Context context) {
        if (!isInEditMode()) {
            setOrientation(VERTICAL);
            this.context = context;
        }
    }

    private class ColorPair {
        public int textColor;
        public int backgroundColor;

        ColorPair(int textColor, int backgroundColor) {
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
        }
    }

    /**
     * Walks both palettes with a shared counter, each taken modulo its own size. Example: 3 text
     * colors and 2 backgrounds at counter 2 give text[2] and background[0]. Both palettes must be
     * non-empty, or the modulo by zero throws ArithmeticException.
     */
    private ColorPair getColor() {
        int index = colorIndex++;
        int textColor = textColors.get(index % textColors.size());
        int backgroundColor = backgroundColors.get(index % backgroundColors.size());

        return new ColorPair(textColor, backgroundColor);
    }

    /**
     * Draws an index below the larger palette size and redraws while it equals the previous
     * colorIndex, so two calls in a row never return the same index. Example: 4 backgrounds and 3
     * text colors with index 3 give background[3] and text[0].
     */
    private ColorPair getColorRandom() {
        int size = backgroundColors.size() > textColors.size() ?
                backgroundColors.size() : textColors.size();
        Random random = new Random();
        int index;
        do {
            index = random.nextInt(size);
        } while(index == colorIndex);
        colorIndex = index;
        int textColor = textColors.get(index % textColors.size());
        int backgroundColor = backgroundColors.get(index % backgroundColors.size());

        return new ColorPair(textColor, backgroundColor);
    }

    /**
     * Copies the items into this view's own list, which is created on first use. A null argument
     * leaves the previous items in place.
     */
    public void setString(List<String> items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
            this.items.addAll(items);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
    }
}
