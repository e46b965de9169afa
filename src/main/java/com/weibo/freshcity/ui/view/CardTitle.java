/*
 * Compound header view. It inflates a fixed layout holding an arrow image, the title text, a
 * "more" label and top and bottom divider images, binds them, then configures them from XML
 * attributes. The constructor reads every attribute and recycles the TypedArray before it touches
 * any view. Afterwards the setters change the title, its typeface, the visibility of the arrow and
 * the "more" label, and the divider placement, height and color, while the getters expose the
 * inner views for further styling.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class CardTitle extends RelativeLayout {
    @BindView(R.id.card_title_enter) ImageView mEnterView;
    @BindView(R.id.card_title_text) TextView mTitleView;

    @BindView(R.id.card_title_more) TextView mMoreView;
    @BindView(R.id.card_title_divider_top) ImageView mDividerTop;
    @BindView(R.id.card_title_divider_bottom) ImageView mDividerBottom;

    public CardTitle(Context context) {
        this(context, null);
    }

    public CardTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before binding, because binding looks up the
        // child views by id and throws if any is missing.
        inflate(context, R.layout.vw_card_title, this);
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardTitle, defStyleAttr, 0);

        boolean enterShow = a.getBoolean(R.styleable.CardTitle_enterShow, true);
        final int dividerColor = a.getColor(R.styleable.CardTitle_dividerColor, 0xffd7d7d7);
        int dividerPosition = a.getInt(R.styleable.CardTitle_dividerPosition, 0);
        boolean isShowMore = a.getBoolean(R.styleable.CardTitle_isShowMore, false);

        String titleText = a.getString(R.styleable.CardTitle_titleText);
        // Falls back to the title's current text color, so leaving out the attribute keeps the
        // color set in the layout.
        int titleTextColor = a.getColor(R.styleable.CardTitle_titleTextColor, mTitleView.getCurrentTextColor());
        // The fallback 16 is raw pixels, not sp, because the value is applied with
        // COMPLEX_UNIT_PX; an XML value such as 16sp is converted to pixels here.
        float titleTextSize = a.getDimensionPixelSize(R.styleable.CardTitle_titleTextSize, 16);
        int drawablePadding = a.getDimensionPixelSize(R.styleable.CardTitle_drawablePadding, 0);
        Drawable titleDrawableLeft = a.getDrawable(R.styleable.CardTitle_titleDrawableLeft);
        boolean titleSingleLine = a.getBoolean(R.styleable.CardTitle_titleSingleLine, false);
        // -1 means unset. Only a positive value is applied, so 0 also leaves the layout's line
        // limit in place.
        int maxLines = a.getInt(R.styleable.CardTitle_maxLines, -1);

        a.recycle();

        // The arrow is shown by default, and INVISIBLE hides it while it keeps its space in the
        // layout.
        if (!enterShow) {
            mEnterView.setVisibility(INVISIBLE);
        }
        setDividerColor(dividerColor);
        setDividerType(dividerPosition);

        if (isShowMore) {
            mMoreView.setVisibility(VISIBLE);
        }

        mTitleView.setText(titleText);
        mTitleView.setSingleLine(titleSingleLine);
        mTitleView.setTextColor(titleTextColor);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mTitleView.setCompoundDrawablePadding(drawablePadding);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(titleDrawableLeft, null, null, null);

        if (maxLines > 0) {
            mTitleView.setMaxLines(maxLines);
        }
    }

    public void setTitle(int resId) {
        // This null check, and the ones in the other title and visibility setters, skips the call
        // while the view is unset instead of throwing.
        if (mTitleView != null) {
            mTitleView.setText(resId);
        }
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTypeface(Typeface typeface) {
        if (mTitleView != null) {
            mTitleView.setTypeface(typeface);
        }
    }

    public void setEnterVisibility(int visiblilty) {
        if (mEnterView != null) {
            mEnterView.setVisibility(visiblilty);
        }
    }

    /**
     * Maps the dividerPosition attribute: 1 shows only the top divider, 2 only the bottom one, 3
     * both, and 0 or any other value hides both while they keep their space.
     */
    public void setDividerType(int position) {
        switch (position) {
            default:
                mDividerTop.setVisibility(INVISIBLE);
                mDividerBottom.setVisibility(INVISIBLE);
                break;
            case 1:
                mDividerTop.setVisibility(VISIBLE);
                mDividerBottom.setVisibility(INVISIBLE);
                break;
            case 2:
                mDividerTop.setVisibility(INVISIBLE);
                mDividerBottom.setVisibility(VISIBLE);
                break;
            case 3:
                mDividerTop.setVisibility(VISIBLE);
                mDividerBottom.setVisibility(VISIBLE);
                break;
        }
    }

    public void setDividerHeight(int height) {
        // A single full-width params object is shared by both dividers. It carries no
        // RelativeLayout rules, so it replaces any alignment the layout gave the dividers.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mDividerTop.setLayoutParams(params);
        mDividerBottom.setLayoutParams(params);
    }

    public void setDividerColor(int color) {
        mDividerTop.setBackgroundColor(color);
        mDividerBottom.setBackgroundColor(color);
    }

    public void setMoreVisibility(int visibility) {
        if (mMoreView != null) {
            mMoreView.setVisibility(visibility);
        }
    }

    public ImageView getEnterView() {
        return mEnterView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getMoreView() {
        return mMoreView;
    }

    public ImageView getTopDivider() {
        return mDividerTop;
    }

    public ImageView getBottomDivider() {
        return mDividerBottom;
    }
}
