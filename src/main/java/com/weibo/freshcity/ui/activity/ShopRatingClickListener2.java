package com.weibo.freshcity.ui.activity;

import android.view.View;

/**
 * View click listener that hands the clicked view to the activity's setupContentView and does
 * nothing else.
 */
final class ShopRatingClickListener2 implements View.OnClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingClickListener2(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopRatingActivity activity) {
        return new ShopRatingClickListener2(activity);
    }

    @Override
    public void onClick(View v) {
        activity.setupContentView(v);
    }
}
