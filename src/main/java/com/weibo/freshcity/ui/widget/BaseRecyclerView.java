/*
 * RecyclerView that adds item click and long-click listeners, each setter attaching
 * ItemClickSupport to this view and handing it the listener.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 支持单击，长按监听
 */
public class BaseRecyclerView extends RecyclerView {
    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        // A null listener is ignored, so passing null does not remove one set earlier.
        if (listener != null) {
            ItemClickSupport.attach(this).setOnItemClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener listener) {
        if (listener != null) {
            ItemClickSupport.attach(this).setOnItemLongClickListener(listener);
        }
    }

}
