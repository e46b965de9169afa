/*
 * Darkens the shown image while a finger is down on it: a press applies maskColor to the drawable
 * as a multiply color filter, and release or cancel clears the filter, after which ImageView
 * handles the touch as usual.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 具有焦点的ImageView,选中时以自定义颜色遮罩
 */
public class FocusImageView extends ImageView {

    /**
     * The multiply color used on press; setMaskColor changes it, and the change takes effect from
     * the next ACTION_DOWN.
     */
    private int maskColor = 0x88FFFFFF;

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //设置遮罩颜色
    public void setMaskColor(int color) {
        maskColor = color;
    }

    //设置触摸事件
    public boolean onTouchEvent(MotionEvent event) {
        final Drawable drawable = getDrawable();
        switch (event.getAction()) {
            //如果触摸开始，修改颜色
            case MotionEvent.ACTION_DOWN:
                if (drawable != null) {
                    // mutate() gives this view its own drawable state, so the filter does not tint
                    // other drawables loaded from the same resource.
                    drawable.mutate().setColorFilter(maskColor, PorterDuff.Mode.MULTIPLY);
                }
                break;
            //如果触摸结束或取消，恢复颜色
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawable != null) {
                    drawable.mutate().clearColorFilter();
                }
                break;
            default:
                break;
        }
        // The touch result comes from ImageView, and the UP or CANCEL that clears the mask is only
        // delivered here if that call consumed the DOWN, as it does for a clickable view.
        return super.onTouchEvent(event);
    }

}
