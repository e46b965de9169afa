/*
 * A title bar that inflates a title text and a "more" text into itself and fills them from XML
 * attributes. Every constructor goes through initView, which inflates and binds both views. When
 * attributes are present, initView also applies optional text, drawables, drawable padding and
 * visibility. After construction, showMore, hideMore and setOnMoreClickListener act on the "more"
 * view.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weibo.freshcity.R;

public class BlockTitlebar extends RelativeLayout {
    @InjectView(R.id.fragment_title_name)
    TextView mTitleName;

    @InjectView(R.id.fragment_title_more)
    TextView mMore;

    public BlockTitlebar(Context context) {
        super(context);
        // With no attributes, initView only inflates and binds, so the texts keep what the layout
        // defines.
        initView(context, null, 0);
    }

    public BlockTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public BlockTitlebar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children directly, so
        // ButterKnife.inject(this) can find them.
        inflater.inflate(R.layout.fragment_block_normal_title, this);
        ButterKnife.inject(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlockTitlebar, defStyleAttr, 0);
            if (typedArray != null) {
                // -1 marks an absent resource id, so text is set only when the attribute is
                // present.
                int titleResId = typedArray.getResourceId(R.styleable.BlockTitlebar_titleResId, -1);
                Drawable titleDrawable = typedArray.getDrawable(R.styleable.BlockTitlebar_titleDrawable);
                float titlePadding = typedArray.getDimension(R.styleable.BlockTitlebar_titlePadding, 0);

                int moreResId = typedArray.getResourceId(R.styleable.BlockTitlebar_moreResId, -1);
                Drawable moreDrawable = typedArray.getDrawable(R.styleable.BlockTitlebar_moreDrawable);
                float morePadding = typedArray.getDimension(R.styleable.BlockTitlebar_morePadding, 0);

                // The default is true, so the "more" view stays visible unless the attribute is
                // explicitly false.
                boolean moreVisibility = typedArray.getBoolean(R.styleable.BlockTitlebar_moreVisibility, true);
                if (titleResId != -1) {
                    mTitleName.setText(titleResId);
                }
                if (moreResId != -1) {
                    mMore.setText(moreResId);
                    // The gray rectangle background is added only when the "more" text comes from
                    // an attribute.
                    mMore.setBackgroundResource(R.drawable.shape_gray_rectangle);
                }
                if (titleDrawable != null) {
                    // setCompoundDrawables needs bounds already set. Using the minimum size means,
                    // for example, a 24 by 24 drawable gets bounds 0, 0, 24, 24.
                    titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
                    mTitleName.setCompoundDrawables(titleDrawable, null, null, null);
                }
                if (titlePadding != 0) {
                    // The padding is in pixels and truncated by the cast, so 7.5 becomes 7. A
                    // value of zero leaves the layout's own padding.
                    mTitleName.setCompoundDrawablePadding((int)titlePadding);
                }
                if (moreDrawable != null) {
                    moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
                    // The drawable goes on the right side of the "more" text, while the title
                    // drawable sits on the left.
                    mMore.setCompoundDrawables(null, null, moreDrawable, null);
                }
                if (morePadding != 0) {
                    mMore.setCompoundDrawablePadding((int)morePadding);
                }
                if (!moreVisibility) {
                    mMore.setVisibility(View.GONE);
                }
                // Recycled after every value has been read. No attribute may be read from it past
                // this point.
                typedArray.recycle();
            }
        }
    }

    public void showMore() {
        // The null check keeps the call harmless if binding has not happened.
        if (null != mMore) {
            mMore.setVisibility(View.VISIBLE);
        }
    }

    public void hideMore() {
        if (null != mMore) {
            mMore.setVisibility(View.GONE);
        }
    }

    public void setOnMoreClickListener(View.OnClickListener clickListener) {
        if (null != mMore) {
            mMore.setOnClickListener(clickListener);
        }
    }
}
