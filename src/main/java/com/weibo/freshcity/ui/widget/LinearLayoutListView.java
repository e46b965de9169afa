/*
 * Lays out one child per adapter item in a vertical column, building every view afresh on each
 * populate with no recycling. setAdapter stores the adapter and populates at once. The click
 * listener is attached only during populate, so it must be set before setAdapter, or populate must
 * be called again afterwards.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 排列在LinearLayout中的ListView
 * 里面的item不会回收复用, 所以适合数据量不大的列表
 */
public class LinearLayoutListView extends LinearLayout {
    private ListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener = null;

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupOrientation(context);
    }

    /**
     * 初始化方向
     */
    private void setupOrientation(Context context) {
        // In the layout editor the orientation is left at the LinearLayout default, horizontal.
        if (isInEditMode())
            return;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 填充内容
     */
    public void populate() {
        if (adapter == null) {
            return;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            // convertView is always null, so each row is built new; null rows are skipped, yet i
            // stays the adapter position handed to the click wrapper.
            View child = adapter.getView(i, null, this);
            if (child != null) {
                if (itemClickListener != null) {
                    child.setOnClickListener(new ItemClickListener(this, child, i));
                }
                addView(child);
            }
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
