/*
 * Routes a click to the shop activity's setupContentView and passes the clicked view; the only
 * state is the activity captured by create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ShopSecondClickListener implements View.OnClickListener {
    private final ShopActivity activity;

    private ShopSecondClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopActivity activity) {
        return new ShopSecondClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.setupContentView(view);
    }
}
