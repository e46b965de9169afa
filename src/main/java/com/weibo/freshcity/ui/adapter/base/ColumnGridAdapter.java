/*
 * Lays out a flat item collection as rows of a fixed column count inside a list view, with each
 * list row being a horizontal LinearLayout that holds one equally weighted cell per column.
 * Subclasses supply the item count and build each cell through createItemView. Cells past the last
 * item are filled with blank tagged placeholders. A recycled row is taken apart and its real cells
 * are handed back to createItemView for reuse, and cell clicks are reported with the flat data
 * index.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.freshcity.module.util.LogUtil;

public abstract class ColumnGridAdapter extends BaseAdapter {
    protected Context context;
    protected AdapterView<?> parent;
    private int columns = 1;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Shared by every cell. A zero width with weight 1 splits a row evenly, and the margins also
     * give the first row's top padding and the last row's bottom padding.
     */
    private LinearLayout.LayoutParams itemParams;// 列表数据layoutParmas

    protected abstract View createItemView(int index, View view, ViewGroup parent);

    public abstract int getItemCount();

    public ColumnGridAdapter(Context context, AdapterView<?> parent, int column) {
        this.context = context;
        this.parent = parent;
        setColumns(column);
        // 内部整个view的layoutParmas
        itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1.0F;
    }

    public ColumnGridAdapter(Context context, AdapterView<?> parent, int column, int itemMargin) {
        this(context, parent, column);
        setItemMargin(itemMargin);
    }

    public void setItemMargin(int itemMargin) {
        // 设置每个item的margin属性
        itemParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
    }

    /**
     * Zero or negative values are logged and replaced by 1, so the row count never divides by
     * zero.
     */
    public void setColumns(int column) {
        if (column <= 0) {
            LogUtil.logError("set column err : column = " + column);
            column = 1;
        }

        this.columns = column;
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final int getCount() {
        int itemCount = this.getItemCount();
        int row = itemCount / columns;
        // The row count is the item count divided by the columns, rounded up: 7 items in 3 columns
        // give 2 rows plus 1, so 3 rows.
        return (itemCount % columns != 0) ? ++row : row;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int index, View contentView, ViewGroup parent) {
        LinearLayout rootView;
        View[] childViews = new View[columns];
        // 处理缓存
        if (contentView != null) {
            rootView = (LinearLayout) contentView;
            int childCount = rootView.getChildCount();
            View childView;
            // Collects reusable cells by column and stops at the first blank placeholder. Within a
            // row, placeholders only follow real cells, so nothing reusable lies after it.
            for (int i = 0; i < columns && i < childCount; i++) {
                childView = rootView.getChildAt(i);
                // 遇到空白占位View时停止复用
                if ("empty_layout".equals(childView.getTag())) {
                    break;
                }
                childViews[i] = childView;
            }
            // Cells must be detached from the old row before they are added again below.
            rootView.removeAllViews();
        } else {
            // 创建新的行布局
            rootView = createRow();
        }

        // 处理顶部以及底部的padding
        if (index == 0) {
            // 设置顶部的间距
            rootView.setPadding(0, this.itemParams.topMargin, 0, 0);
        } else if (index >= this.getCount() - 1) {
            // 设置底部的间距
            rootView.setPadding(0, 0, 0, this.itemParams.bottomMargin);
        } else {
            rootView.setPadding(0, 0, 0, 0);
        }

        // 展示数据到每一个子view中
        int itemCount = this.getItemCount();
        for (int i = 0; i < columns; i++) {
            // Maps row and column to a flat index: row 2 of a 3-column grid covers items 6, 7 and
            // 8.
            int dataIndex = index * columns + i;
            View itemView;
            if (dataIndex >= itemCount) {
                itemView = createEmptyView();
            } else {
                itemView = createItemView(dataIndex, childViews[i], rootView);
                if (this.itemClickListener != null) {
                    final View finalItemView = itemView;
                    final int position = dataIndex;
                    itemView.setOnClickListener(v -> this.onItemClick(finalItemView, position, v));
                }
            }

            rootView.addView(itemView, this.itemParams);// 进行展示
        }
        return rootView;
    }

    void onItemClick(View itemView, int position, View v) {
        // Reports the flat data index as the position and always 0 as the id.
        itemClickListener.onItemClick(this.parent, itemView, position, 0);
    }

    private LinearLayout createRow() {
        LinearLayout rowView = new LinearLayout(this.context);
        rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum equals the column count, so each weight-1 cell takes one column's share
        // of the width.
        rowView.setWeightSum(columns);
        return rowView;
    }

    private View createEmptyView() {
        TextView view = new TextView(this.context);
        view.setText(" ");
        view.setTag("empty_layout");
        return view;
    }
}
