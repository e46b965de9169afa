/*
 * Click listener that hands the clicked view to setupContentView on its ShopRatingActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ShopRatingInputClickListener implements View.OnClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingInputClickListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopRatingActivity activity) {
        return new ShopRatingInputClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The view is passed through unchanged, so the activity receives exactly the view that was
        // clicked.
        activity.setupContentView(v);
    }
}
