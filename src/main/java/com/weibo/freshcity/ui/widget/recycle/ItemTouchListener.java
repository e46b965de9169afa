/*
 * Feeds every touch that RecyclerView offers for interception into a GestureDetector that uses
 * this class as its listener, then declines the touch, so rows and scrolling behave as usual. The
 * detector's single-tap-up and long-press callbacks find the row under the touch. They pass that
 * row's adapter position to RecycleView's listeners.
 */
package com.weibo.freshcity.ui.widget.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches RecycleView's touches: a tap or a long press on a row goes to the view's item click or
 * item long-click listener with the row's adapter position. Touches are only watched, never taken.
 */
final class ItemTouchListener extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {
    private final RecycleView owner;
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    ItemTouchListener(RecycleView owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), this);
    }

    private int positionUnder(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A touch between rows, or on a row whose adapter position is not known, yields
        // NO_POSITION, and then no listener is called.
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int position = positionUnder(e);
        if (position != RecyclerView.NO_POSITION && owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(position);
        }
        // The return value matters only to the detector; the touch itself is still declined in
        // onInterceptTouchEvent.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int position = positionUnder(e);
        if (position != RecyclerView.NO_POSITION && owner.itemLongClickListener != null) {
            owner.itemLongClickListener.onItemLongClick(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the RecyclerView and its children, so this
        // listener's onTouchEvent is never given events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
