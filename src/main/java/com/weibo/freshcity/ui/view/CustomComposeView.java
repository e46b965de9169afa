/*
 * Lays out adapter-made item views in rows, like a flow layout, inside a vertical container. Each
 * row is a horizontal LinearLayout that takes items while their measured widths plus spacing still
 * fit the available width. showAll places every item. showLimited stops after a row count and can
 * swap the tail of the last row for a "more" view. Tapping that view re-lays everything through
 * showAll and then notifies the expand listener.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义排版视图
 */
public class CustomComposeView extends LinearLayout {

    /**
     * Used three ways: as each item's left margin, as each row's bottom margin, and as the
     * per-item width added when checking whether an item fits.
     */
    private int spacing = DensityUtils.dpToPx(5);

    private int layoutWidth;

    private ComposeAdapter adapter;

    private Context context;

    private LinearLayout.LayoutParams childParams;
    private LinearLayout.LayoutParams rowParams;

    private OnItemClickListener itemClickListener;
    private OnExpandListener expandListener;

    /**
     * Applied to every row built in layoutItems. The override below stores it without passing it
     * on, so the vertical container's own gravity is left as is.
     */
    private int gravity = Gravity.CENTER_VERTICAL;

    public CustomComposeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomComposeView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomComposeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        childParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childParams.setMargins(spacing, 0, 0, 0);

        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 0, 0, spacing);
    }

    public void setAdapter(ComposeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Measuring with UNSPECIFIED specs gives the item's natural width, not limited by any parent.
     */
    private int measureWidth(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * Before the view is laid out, getWidth is 0, so the width passed to setLayoutWidth is used
     * instead. If neither exists, the width is 0 and no item fits through the normal branch.
     */
    private int getLayoutWidth() {
        return getWidth() == 0 ? layoutWidth : getWidth();
    }

    public void setLayoutWidth(int width) {
        this.layoutWidth = width;
    }

    /**
     * 显示全部
     */
    public void showAll() {
        layoutItems(Integer.MAX_VALUE, false);
    }

    /**
     * 显示指定行数
     *
     * @param rowCount 最多显示的行数
     */
    public void showLimited(int rowCount) {
        layoutItems(rowCount, true);
    }

    /**
     * The adapter must be set first. Trace with width 100, spacing 5 and items 30, 40, 50. Row 0
     * takes 30 (35 used), then 40 (80 used). 80+50+5=135 overflows, and 55 is not wider than the
     * layout, so the row ends. Row 1 starts at the third item. With showAll every row receives at
     * least one item, which guarantees the loop ends.
     */
    public void layoutItems(int rowCountLimit, boolean checkMoreView) {
        removeAllViews();
        int position = 0; // 遍历的位置
        int rowCount = 0; // 已排版的行数
        int count = adapter.getCount(); // 总共的项数
        int layoutWidth = getLayoutWidth();
        while (position < count && rowCount < rowCountLimit) {
            // 每次循环填满一行
            LinearLayout rowLayout = getRowLayout();
            rowLayout.setGravity(gravity);
            int rowWidth = 0; // 已排版的宽度
            int i = position; // 另外一个指针，用于在选中显示的位置时移动相应的位置
            for (; i < count; ++i) { // 从选定的点开始排版
                // Here i and position are always equal, because position is set to i+1 whenever an
                // item is added, and the loop stops as soon as one is not.
                View child = createItemView(position);
                int viewWidth = measureWidth(child);
                if (rowWidth + viewWidth + spacing <= layoutWidth) { // 加上当前项仍不超过布局宽度，直接将View添加到布局中
                    position = i+1;// position和i的值在这时是一样的，但意义不同
                    rowWidth += (viewWidth + spacing);
                    rowLayout.addView(child, childParams);
                } else if (rowCount == rowCountLimit - 1) { // 遍历到最后一行
                    if (checkMoreView) // 将“更多”添加到标签布局
                        addMoreView(rowLayout, rowWidth);
                    else {
                        if (rowLayout.getChildCount() == 0) { // 如果不判断“更多”，则说明要绘制所有标签，不能空一行
                            position = i+1;
                            rowLayout.addView(child, childParams);
                        }
                    }
                    break;
                } else {    // 0 <= rowCount < rowCountLimit - 1 循环中间的按照普通流式布局
                    // An item wider than the whole layout is placed anyway when the row is empty,
                    // or when a row limit is set even if the row already has items. Otherwise it
                    // starts the next row.
                    if (viewWidth + spacing > getLayoutWidth() && // 当前项宽度大于容器的宽度
                            (rowLayout.getChildCount() == 0 || rowCountLimit < Integer.MAX_VALUE)) { // 该行还没有View，或限制了行数时，将该View填入
                        position = i+1;
                        rowLayout.addView(child, childParams);
                    }
                    break;
                }
            }
            addView(rowLayout, rowParams);
            ++rowCount;
        }
    }

    @NonNull
    private LinearLayout getRowLayout() {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        return rowLayout;
    }

    /**
     * The click lambda captures this child and its adapter position, and forwards both to the item
     * listener.
     */
    private View createItemView(final int position) {
        View child = adapter.createView(position);
        if (itemClickListener != null) {
            child.setOnClickListener(v -> onItemClick(child, position, v));
        }
        return child;
    }

    void onItemClick(View view, int position, View composeView) {
        itemClickListener.onItemClick(view, position);
    }

    /**
     * Trace with width 100, spacing 5, a row holding items 30 and 40 (width 80) and a "more" view
     * of 25. 80+25+5=110 does not fit, so the 40 is removed, leaving 35. 35+25+5=65 fits, so the
     * loop stops and "more" is appended.
     */
    private void addMoreView(LinearLayout layout, int width) {
        View moreView = UiUtils.inflate(context, R.layout.vw_hot_area_more_view, new LinearLayout(context), true);
        moreView.setOnClickListener(v -> onMoreClick(v));
        int moreWidth = measureWidth(moreView);
        if (width + moreWidth + spacing > getLayoutWidth()) { // "更多"不能放到这行里面
            int lastIndex = layout.getChildCount() - 1;
            for (int i = lastIndex; i >= 0; --i) {
                View view = layout.getChildAt(i);
                width -= (measureWidth(view) + spacing);
                layout.removeViewAt(i);
                if (width + moreWidth + spacing <= getLayoutWidth()) {
                    break;
                }
            }
            layout.addView(moreView, childParams);
        } else {
            layout.addView(moreView, childParams);
        }
    }

    /**
     * Re-lays every item before notifying, so the listener sees the expanded view.
     */
    void onMoreClick(View view) {
        showAll();
        if (expandListener != null) {
            expandListener.onExpand();
        }
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.expandListener = onExpandListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnExpandListener {
        void onExpand();
    }

    public static abstract class ComposeAdapter<T> {

        protected List<T> items;

        protected Context context;

        public ComposeAdapter(Context context) {
            this.context = context;
        }

        public void clear() {
            if (items != null) {
                items.clear();
            }
        }

        /**
         * Copies the given items into the adapter's own list. Passing the same list is a no-op. A
         * null list keeps the current contents, creating an empty list if there was none.
         */
        public void setItems(List<T> newItems) {
            if (items != newItems) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                if (newItems != null) {
                    if (items.size() > 0) {
                        items.clear();
                    }
                    items.addAll(newItems);
                }
            }
        }

        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Positions at or past the end return null instead of throwing.
         */
        public T getItem(int position) {
            return position < items.size() ? items.get(position) : null;
        }

        protected abstract View createView(int position);
    }
}
