/*
 * Defines a titled tile built from an English and a localised title plus an image, all read from
 * XML attributes when the view is inflated. While a finger is down, it paints a press colour over
 * its drawing area. Touch handling sets a pressed flag and invalidates the view, and onDraw reads
 * that flag to decide whether to paint the colour.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class DiscoverClassifyItem extends RelativeLayout {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_title_en)
    LetterSpacingTextView mTvTitleEn;

    @BindView(R.id.img)
    ImageView mImg;
    /**
     * Set on touch down and cleared on any action other than move; read only by onDraw.
     */
    private boolean pressed = false;

    public DiscoverClassifyItem(Context context) {
        super(context);
    }

    public DiscoverClassifyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public DiscoverClassifyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the tile layout into this view and binds the fields. It then reads the title,
     * English title and image attributes, recycling the TypedArray before use. An image attribute
     * that is absent leaves the layout's own image in place.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.vw_discover_classify_item, this);
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscoverClassifyItem,
                defStyleAttr, 0);
        String title = a.getString(R.styleable.DiscoverClassifyItem_title);
        String titleEn = a.getString(R.styleable.DiscoverClassifyItem_titleEn);
        Drawable img = a.getDrawable(R.styleable.DiscoverClassifyItem_img);
        a.recycle();
        mTvTitle.setText(title);
        // Letter spacing is set before the English title text is assigned.
        mTvTitleEn.setLetterSpacingCompat(4.0f);
        mTvTitleEn.setText(titleEn);
        if (img != null) {
            mImg.setImageDrawable(img);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            // Move events leave the flag as it is, so the press colour stays while the finger
            // slides.
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                pressed = false;
                invalidate();
                break;
        }
        // Still calls the parent handler, so the return value and any click handling come from
        // RelativeLayout.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            // drawColor fills the whole canvas clip, so the press colour covers the tile's full
            // drawing area.
            canvas.drawColor(getContext().getResources().getColor(R.color.discover_press_color));
        }
    }
}
