/*
 * Lays out up to nine square cells from an adapter in a grid of one to three rows. setAdapter and
 * updateChildren bind the adapter's views to children, reusing existing ones, and work out the row
 * and column counts. onMeasure then derives the cell size from the width and the item count, and
 * onLayout places each child by its row and column. Both passes rely on rowCount and columnCount
 * from the last updateChildren call.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;

import java.util.List;

public class NineGridLayout extends ViewGroup {

    private Adapter adapter;
    private int itemSize = 0;
    private int dividerSize;
    private int rowCount, columnCount;
    private int defaultSize;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gap between cells defaults to 4dp; neither setter below triggers a new layout.
        dividerSize = DensityUtils.dpToPx(context, 4.0F);
        defaultSize = context.getResources().getDimensionPixelSize(R.dimen.feed_img_default_size);
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        updateChildren();
    }

    public void updateChildren() {
        if (adapter != null) {
            computeGrid(adapter.getCount());
            final int childCount = getChildCount();
            final int adapterCount = adapter.getCount();

            if (childCount > adapterCount) {
                // Removes the surplus so the number of children equals the item count before the
                // remaining children are rebound.
                removeViews(adapterCount >= 1 ? adapterCount - 1 : 0, childCount - adapterCount);

                for (int i = 0; i < adapterCount; ++i) {
                    // The returned view is ignored when rebinding, so getView must update the
                    // passed view in place.
                    adapter.getView(i, getChildAt(i));
                }
            } else if (childCount < adapterCount) {
                for (int i = 0; i < childCount; ++i) {
                    adapter.getView(i, getChildAt(i));
                }

                for (int i = childCount; i < adapterCount; ++i) {
                    // A null convertView asks the adapter for a new view, which is appended as a
                    // child.
                    View view = adapter.getView(i, null);
                    addView(view, generateDefaultLayoutParams());
                }
            } else {
                for (int i = 0; i < adapterCount; ++i) {
                    adapter.getView(i, getChildAt(i));
                }
            }
            requestLayout();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int withSize = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = withSize - getPaddingLeft() - getPaddingRight();

        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            if (count == 1) {
                itemSize = defaultSize;
            } else if (count == 2) {
                itemSize = (contentWidth - dividerSize) / 2;
            } else {
                // With a content width of 300 and a divider of 12, three or more items give (300 -
                // 24) / 3 = 92 px cells; four items also use this size, in two columns.
                itemSize = (contentWidth - dividerSize * 2) / 3;
            }
            measureChildren(MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY));

            // Height covers the rows plus the gaps between them: four items make two rows, 92 * 2
            // + 12 = 196. With no adapter or no items, the size from super.onMeasure stands.
            setMeasuredDimension(withSize, itemSize * rowCount + dividerSize * (rowCount - 1));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter != null && adapter.getCount() != 0) {
            int adapterCount = adapter.getCount();
            for (int i = 0; i < adapterCount; ++i) {
                Point position = indexToPoint(i);
                // position.y holds the column and position.x the row, so the column sets left and
                // the row sets top.
                final int left = getPaddingLeft() + (itemSize + dividerSize) * position.y;
                final int top = getPaddingTop() + (itemSize + dividerSize) * position.x;
                final int right = left + itemSize;
                final int bottom = top + itemSize;
                View itemView = getChildAt(i);
                itemView.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Searches the grid for the cell whose row-major number equals index; in a two-column grid,
     * index 3 is row 1, column 1. An index past the last cell gets (0, 0).
     */
    private Point indexToPoint(int index) {
        Point position = new Point();
        for (int i = 0; i < rowCount; ++i) {
            for (int j = 0; j < columnCount; ++j) {
                if (columnCount * i + j == index) {
                    position.x = i;
                    position.y = j;
                    return position;
                }
            }
        }
        return position;
    }

    private void computeGrid(int count) {
        // Up to three items fill one row, four make a 2 x 2 grid, five or six a 2 x 3 grid, and
        // more a 3 x 3 grid; zero items give zero columns.
        if (count <= 3) {
            rowCount = 1;
            columnCount = count;
        } else if (count <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (count == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    public static abstract class Adapter {
        protected List<String> items;

        public Adapter(List<String> list) {
            this.items = list;
        }

        public interface OnItemBindListener {
            void bindView(View convertView,int position);
        }

        public abstract View getView(int position, View convertView);

        public abstract int getCount();
    }

}
