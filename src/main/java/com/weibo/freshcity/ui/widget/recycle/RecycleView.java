/*
 * RecyclerView that, in every constructor, adds an ItemTouchListener built from itself passed
 * twice. It keeps item click and long-click listeners in package-visible fields.
 */
package com.weibo.freshcity.ui.widget.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleView extends RecyclerView {
    private ItemTouchListener touchListener;

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public RecycleView(Context context) {
        super(context);
        initListeners();
    }

    public RecycleView(Context context, AttributeSet arrts) {
        super(context, arrts);
        initListeners();
    }

    public RecycleView(Context context, AttributeSet arrts, int styleDef) {
        super(context, arrts, styleDef);
        initListeners();
    }

    private void initListeners() {
        // The touch listener is stored in a field and added once per view.
        touchListener = new ItemTouchListener(this, this);
        addOnItemTouchListener(touchListener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        // A long-click listener turns on long-clickable for the view if it was off.
        if (!isLongClickable()) {
            setLongClickable(true);
        }
        itemLongClickListener = listener;
    }
}
