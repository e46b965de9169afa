/*
 * Shows a horizontally scrolling row of text tabs, one per category, each a quarter of the display
 * width wide. A tab click reports the tab's child index to the listener. setCurrentTab marks one
 * tab selected and recolors every tab. overScrollBy lets the row scroll 50 px further than normal
 * at each horizontal end.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.common.widget.emotion.ResourceIds.ColorResources;
import com.weibo.common.widget.emotion.ResourceIds.DimenResources;
import com.weibo.common.widget.emotion.ResourceIds.DrawableResources;
import com.weibo.common.widget.emotion.ResourceIds.IdResources;
import com.weibo.common.widget.emotion.ResourceIds.LayoutResources;

import java.util.ArrayList;

public class ScrollTabView extends HorizontalScrollView {
    private LinearLayout tabContainer;
    private int tabCount;
    private int currentTab;
    /**
     * Set only by the two-argument constructor; it stays 0 when the one-argument constructor is
     * used.
     */
    private int screenWidth = 0;

    private OnTabClickListener tabClickListener;

    public static interface OnTabClickListener {
        void onTabClick(int position, View v);
    }

    public ScrollTabView(Context context) {
        super(context);
        initView();
    }

    public ScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        screenWidth = DisplaySizeHelper.getDisplaySize(context).x;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutResources.vw_scroll_tab_layout, this, true);

        tabContainer = (LinearLayout) findViewById(IdResources.scroll_tab_container);
    }

    /**
     * A null or empty list leaves the existing tabs in place. tabCount includes null entries even
     * though they are skipped, so it can exceed the number of child views. Each tab's tag is its
     * category id as a string.
     */
    public void setTabs(ArrayList<EmotionCategory> categories) {
        if (categories == null || categories.size() == 0) {
            return;
        }

        tabCount = categories.size();

        FrameLayout.LayoutParams tabLayoutParams = createTabLayoutParams();


        tabContainer.removeAllViews();
        for (int i = 0; i < tabCount; i++) {
            EmotionCategory category = categories.get(i);
            if (category == null) {
                continue;
            }

            String categoryTitle = category.getTitle();
            String categoryIndex = "" + category.getCategoryId();

            View tabItemView = new TabItemBuilder(categoryTitle, tabLayoutParams).buildView();
            tabItemView.setTag(categoryIndex);
            tabContainer.addView(tabItemView);
        }
    }

    /**
     * Four tabs fit across the display, less 40 px when there are more than four. For example, on
     * a 1080 px display with six tabs, each tab is (1080 - 40) / 4 = 260 px; with four tabs, each
     * is 270 px.
     */
    public int getTabUnitWidth() {
        int width = DisplaySizeHelper.getDisplaySize(getContext()).x - (tabCount > 4 ? 40 : 0)
                - 0;
        return width / 4;
    }

    public FrameLayout.LayoutParams createTabLayoutParams() {
        int width = getTabUnitWidth();
        int height = getResources().getDimensionPixelSize(DimenResources.emotion_tab_height);
        return new FrameLayout.LayoutParams(width, height);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * The position is the child index in the container. This handler does not call setCurrentTab,
     * so selection and colors change only if the listener does so.
     */
    private OnClickListener tabClickHandler = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = tabContainer.indexOfChild(v);
            currentTab = position;

            if (tabClickListener != null) {
                tabClickListener.onTabClick(currentTab, v);
            }
        }
    };

    private class TabItemBuilder {

        private String label;

        private FrameLayout.LayoutParams params;

        public TabItemBuilder(String label, FrameLayout.LayoutParams params) {
            this.label = label;
            this.params = params;
        }

        public View buildView() {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(DimenResources.emotion_tab_text_size));
            textView.setTextColor(getResources().getColor(ColorResources.common_card_background));
            textView.setBackgroundResource(DrawableResources.compose_emotion_table_mid);
            textView.setOnClickListener(tabClickHandler);
            return textView;
        }

    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Only the upper bound is checked. A negative tab passes, marks no child as selected, and
     * colors every tab as unselected.
     */
    public void setCurrentTab(int tab) {
        if (tab > tabCount - 1) {// 下标从0开始
            return;
        }
        currentTab = tab;

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView textView = null;
            if (tabContainer.getChildAt(i) instanceof TextView) {
                textView = (TextView) tabContainer.getChildAt(i);
            }

            if (i == currentTab) {

                tabContainer.getChildAt(i).setSelected(true);
                updateTabColor(textView, true);
            } else {
                tabContainer.getChildAt(i).setSelected(false);
                updateTabColor(textView, false);
            }
        }
    }

    /**
     * A null view, from a child that is not a TextView, is skipped.
     */
    private void updateTabColor(TextView textView, boolean selected) {
        if (textView != null) {
            if (selected) {
                textView.setTextColor(getResources().getColor(ColorResources.common_gray_63));
            } else {
                textView.setTextColor(getResources().getColor(ColorResources.common_card_background));
            }
        }
    }

    /**
     * Mirrors the standard clamp but widens the horizontal limits by 50 px. For example, with a
     * scroll range of 300 and a maxOverScrollX of 0, the new X is clamped into -50 to 350.
     * Vertical limits are not widened. Returns whether either axis was clamped.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {

        int newScrollX = scrollX + deltaX;
        int newScrollY = scrollY + deltaY;

        final int right = scrollRangeX + maxOverScrollX + 50;
        final int left = -maxOverScrollX - 50;
        final int bottom = scrollRangeY + maxOverScrollY;
        final int top = -maxOverScrollY;

        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);
        return clampedX || clampedY;
    }

    public int getTabCount() {
        return tabCount;
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public LinearLayout getTabContainer() {
        return tabContainer;
    }
}
