/*
 * Keeps two adapter rows stacked in a frame: current shows the item at position, and next waits
 * hidden. Each scrollTask run binds the following item into next, animates both views up by the
 * view height and swaps the references, so the two views take turns. setAdapter must run before
 * the first scroll task fires. reset returns to the first item when the adapter's items change.
 */
package com.weibo.freshcity.ui.widget.vbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one adapter item at a time; while started, the next item scrolls up into place every few
 * seconds, wrapping to the first after the last.
 */
public class VerticalBannerView extends FrameLayout {
    private static final long INTERVAL = 3000L;
    private static final long DURATION = 500L;

    private BaseBannerAdapter adapter;
    private View current;
    private View next;
    private int position;
    private boolean started;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        // Lets the adapter's setItems call reset on this view.
        adapter.banner = this;
        removeAllViews();
        current = adapter.createView(this);
        next = adapter.createView(this);
        addView(next);
        // current is added last, so it draws above next.
        addView(current);
        reset();
    }

    @SuppressWarnings("unchecked")
    void reset() {
        position = 0;
        // Needs setAdapter to have run, since both views are used here.
        next.setVisibility(INVISIBLE);
        current.setTranslationY(0);
        if (adapter.getCount() > 0) {
            adapter.bindView(current, adapter.getItem(0));
        }
    }

    @SuppressWarnings("unchecked")
    private void showNext() {
        // With fewer than two items there is nothing to scroll to; the task still re-posts itself
        // and tries again later.
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        // Wraps round: with 3 items, positions go 0, 1, 2, 0.
        position = (position + 1) % adapter.getCount();
        adapter.bindView(next, adapter.getItem(position));
        int height = getHeight();
        // next starts one full height below and slides to 0, while current slides to -height, out
        // of view.
        next.setTranslationY(height);
        next.setVisibility(VISIBLE);
        current.animate().translationY(-height).setDuration(DURATION).start();
        next.animate().translationY(0).setDuration(DURATION).start();
        // After the swap, the view that scrolled off becomes next and is rebound on the following
        // run.
        View shown = next;
        next = current;
        current = shown;
    }

    public void start() {
        stop();
        started = true;
        postDelayed(scrollTask, INTERVAL);
    }

    public void stop() {
        started = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            // Re-posts after reattachment, because detaching removed the pending task while
            // started stayed true.
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
