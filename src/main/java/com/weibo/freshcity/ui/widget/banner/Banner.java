/*
 * Shows items in a ViewPager through PageAdapter, which builds each page from a fresh supplier
 * holder and maps page positions to item positions by modulo. When looping, the adapter reports
 * LOOP_PAGES pages per item, and resetPager starts near the middle so paging works both ways.
 * While turning is set, turnTask advances one page per interval. Touches, detaching and attaching
 * cancel or re-post it. The indicator row holds one dot per item, switched between two drawables
 * on every page selection.
 */
package com.weibo.freshcity.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: one page per item, built by the holders a BannerContentSupplier makes, with a row of
 * page dots. It can loop (pages wrap around) and turn pages by itself; a touch pauses the turning.
 */
public class Banner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Pages the looping adapter holds per item, so the banner can wrap both ways. */
    private static final int LOOP_PAGES = 1000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<T> items = new ArrayList<>();
    private final PageAdapter adapter = new PageAdapter();
    private BannerContentSupplier supplier;
    private BannerPageListener itemClickListener;
    /**
     * Two drawable ids: index 0 for unselected dots and index 1 for the selected one.
     */
    private int[] indicatorRes;
    private boolean canLoop = true;
    /**
     * Whether pages should keep turning. It survives touches and detaching, so turning resumes
     * afterwards.
     */
    private boolean turning;
    private long turningInterval;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the task stops re-posting itself until startTurning or a
            // finger lift posts it again.
            if (turning && items.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Past the last page it jumps back to page 0.
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
                postDelayed(this, turningInterval);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        // 8dp bottom margin converted to pixels with the display density.
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorLayout, params);
        // Dots follow every page change, including those made by turnTask and resetPager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    public Banner<T> setPages(BannerContentSupplier supplier, List<T> data) {
        this.supplier = supplier;
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        resetPager();
        return this;
    }

    public Banner<T> setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        buildIndicators();
        return this;
    }

    public Banner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        // Only one horizontal rule is left on the dot row; any value other than the two side
        // alignments falls back to centred.
        params.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public Banner<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public Banner<T> setOnItemClickListener(BannerPageListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            // The page count depends on looping, so the pager must be rebuilt when it changes.
            resetPager();
        }
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public Banner<T> startTurning(long interval) {
        turningInterval = interval;
        turning = true;
        // Removing first means a second startTurning restarts the wait instead of queuing a second
        // task.
        removeCallbacks(turnTask);
        postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down pauses turning; lift or cancel restarts a full interval, but only if
            // turning is still on.
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            // Re-posts after reattachment, since onDetachedFromWindow removed the pending task.
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void resetPager() {
        // Setting null first makes the ViewPager drop its pages, so setting the same adapter again
        // builds them anew for the new items or page count.
        viewPager.setAdapter(null);
        viewPager.setAdapter(adapter);
        int count = adapter.getCount();
        // Starts on the multiple of items.size() just below the middle, which shows item 0: 3
        // looping items give 3000 pages and 1500 - 1500 % 3 = 1500. The modulo runs only when
        // looping, where there are at least two items.
        viewPager.setCurrentItem(count > items.size() ? count / 2 - (count / 2) % items.size() : 0, false);
        buildIndicators();
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        // Dots need both drawables; with fewer, the row stays empty.
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicatorLayout.addView(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        if (indicatorRes == null || items.isEmpty()) {
            return;
        }
        // Page position maps to its item by modulo, matching instantiateItem.
        int selected = viewPager.getCurrentItem() % items.size();
        // The selected dot gets drawable 1 and the rest get drawable 0.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorRes[i == selected ? 1 : 0]);
        }
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Loops only when enabled and there is more than one item; otherwise there is one page
            // per item.
            return canLoop && items.size() > 1 ? items.size() * LOOP_PAGES : items.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // With 3 items, page 1502 shows item 2.
            final int itemPosition = position % items.size();
            // A new holder is made for every page, so pages never share one.
            BannerViewFactory<T> holder = (BannerViewFactory<T>) supplier.createHolder();
            View view = holder.createView(getContext());
            holder.bindView(getContext(), itemPosition, items.get(itemPosition));
            // The listener gets the item position, not the page position.
            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its view itself.
            return view == object;
        }
    }
}
