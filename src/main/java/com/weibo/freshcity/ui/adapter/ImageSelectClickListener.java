/*
 * Click handler for one row of an image-selection list. It captures the adapter, the row's view
 * holder and its position when created, and on each click passes all three plus the clicked view
 * to the adapter's toggleCheck.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

final class ImageSelectClickListener implements View.OnClickListener {
    private final ImageSelectAdapter adapter;
    private final ImageSelectAdapter.ViewHolder holder;
    /**
     * Fixed when the listener is created, so the click reports this position until a new listener
     * replaces this one.
     */
    private final int position;

    private ImageSelectClickListener(ImageSelectAdapter adapter, ImageSelectAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(ImageSelectAdapter adapter, ImageSelectAdapter.ViewHolder holder, int position) {
        return new ImageSelectClickListener(adapter, holder, position);
    }

    @Override
    public void onClick(View v) {
        adapter.toggleCheck(holder, position, v);
    }
}
