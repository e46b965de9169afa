/*
 * Builds a row of equal-width tabs from a ViewPager's adapter and keeps it in step with paging.
 * setViewPager must come before notifyDataSetChanged, which rebuilds the tabs from the adapter.
 * The pager's scroll callbacks then set currentPosition and currentOffset, which onDraw uses to
 * slide the indicator line between tabs. Page selection recolours the tab texts.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.ui.adapter.base.TabPagerAdapter;

/**
 * Tab row for a ViewPager: one tab per page title (with the adapter's tab drawable above it when a
 * TabPagerAdapter gives one); the selected tab is highlighted and an indicator line follows paging.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    public interface OnTabClickListener {
        void onTabClick(int position, View v);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight = DensityUtils.dpToPx(2.0F);
    private ViewPager pager;
    private OnTabClickListener tabClickListener;
    /**
     * Tab the indicator starts from, and how far (0 to 1) it has moved toward the next tab; both
     * come from the pager's callbacks.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A scroll container skips onDraw by default; without this the indicator line would never
        // be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(getResources().getColor(R.color.primary));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removing first keeps a repeated call with the same pager from registering this strip
        // twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setTabOnClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Needs setViewPager to have run, since the pager is read here; a pager with no adapter
        // yields no tabs.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Only a TabPagerAdapter supplies an icon; 0 means no drawable above the text.
            int icon = adapter instanceof TabPagerAdapter ? ((TabPagerAdapter) adapter).getTabId(i) : 0;
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            final int position = i;
            // A set tab listener replaces the default page switch, so that listener must change
            // the page itself if it wants to.
            tab.setOnClickListener(v -> {
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(position, v);
                } else {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; setFillViewport lets the
            // container stretch to the strip's width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        }
        currentPosition = pager.getCurrentItem();
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == pager.getCurrentItem();
            tab.setSelected(selected);
            // The selected tab takes the indicator's colour and the others a fixed grey.
            tab.setTextColor(selected ? indicatorPaint.getColor() : 0xFF636363);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, or a position past the last tab, this is null and nothing is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0) {
            // Linear blend toward the next tab: at offset 0.25, a tab spanning 0–100 beside one
            // spanning 100–200 gives an indicator from 25 to 125.
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Keeps the moving point centred: the tab's left edge plus the paged share of its
            // width, minus half the space beside one tab. Left 300, width 100, offset 0.5 and a
            // strip 400 wide give 300 + 50 - 150 = 200.
            smoothScrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Offset is cleared so the line rests exactly under the selected tab until the next scroll
        // callback.
        currentOffset = 0;
        updateSelection();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
