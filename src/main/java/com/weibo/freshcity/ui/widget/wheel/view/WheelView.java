/*
 * A three-row picker built from LinearLayout children: rebuild replaces every child with the items
 * before, at and after currentItem. setCurrentItem, a drag and the adapter's data observer all
 * move currentItem, and then rebuild and tell the changing listeners. setViewAdapter must come
 * first, because setCurrentItem does nothing without an adapter or with no items.
 */
package com.weibo.freshcity.ui.widget.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.freshcity.ui.widget.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker that shows the item above, the current item and the item below; a drag up or
 * down moves the current item by one row per item height, and each change goes to the
 * changing listeners with the old and the new index.
 */
public class WheelView extends LinearLayout {

    public interface WheelChangeListener {
        void onWheelValueChanged(WheelView wheelView, int oldValue, int newValue);
    }

    /**
     * VISIBLE_ITEMS / 2 is 1, so one neighbour shows on each side, and a third of the view height
     * is the drag step.
     */
    private static final int VISIBLE_ITEMS = 3;
    private AbstractWheelTextAdapter adapter;
    private final List<WheelChangeListener> changingListeners = new ArrayList<>();
    private int currentItem;
    /**
     * Y of the last touch point that counted as a whole-row move; it only moves by whole rows, so
     * a part-row drag carries over to the next move event.
     */
    private float lastY;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        adapter.registerDataObserver(new Runnable() {
            @Override
            public void run() {
                // Runs when the adapter notifies a change: an index past the new end falls back to
                // 0, so item 7 with 5 items becomes 0, and listeners hear only when the index
                // changed.
                int old = currentItem;
                if (currentItem >= adapter.getItemsCount()) {
                    currentItem = 0;
                }
                rebuild();
                if (old != currentItem) {
                    for (WheelChangeListener listener : changingListeners) {
                        listener.onWheelValueChanged(WheelView.this, old, currentItem);
                    }
                }
            }
        });
        // A new adapter resets to the first item without telling the listeners.
        currentItem = 0;
        rebuild();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        // Clamps into 0 to count - 1, so -3 gives 0 and 99 with 10 items gives 9; listeners fire
        // only on a real change.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (WheelChangeListener listener : changingListeners) {
                listener.onWheelValueChanged(this, old, index);
            }
        }
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        // Rows outside the adapter get an empty TextView, so the current item stays in the middle
        // row; neighbours are dimmed to 0.4 alpha.
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            TextView item;
            if (i >= 0 && i < adapter.getItemsCount()) {
                item = adapter.getItem(i);
                item.setAlpha(i == currentItem ? 1f : 0.4f);
            } else {
                item = new TextView(getContext());
            }
            // A height of 0 with weight 1 splits the view height equally among the three rows.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parents such as a scrolling list from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = Math.max(getHeight() / VISIBLE_ITEMS, 1);
                // Moving the finger up gives positive rows, which means later items, and the int
                // cast truncates toward zero. With height 300 (rows of 100), a 250 px upward drag
                // moves 2 rows and shifts lastY by 200, leaving 50 px pending; Math.max avoids
                // dividing by zero before layout.
                int rows = (int) ((lastY - event.getY()) / rowHeight);
                if (rows != 0) {
                    lastY -= rows * rowHeight;
                    setCurrentItem(currentItem + rows);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
