/*
 * Routes a click to the rating activity's wrapWithErrorView and passes the clicked view; the only
 * state is the activity captured by create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class ShopRatingClickListener implements View.OnClickListener {
    private final ShopRatingActivity activity;

    private ShopRatingClickListener(ShopRatingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopRatingActivity activity) {
        return new ShopRatingClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.wrapWithErrorView(view);
    }
}
