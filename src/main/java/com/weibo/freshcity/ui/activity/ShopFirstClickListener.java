/*
 * Routes a click to the shop activity's wrapWithErrorView and passes the clicked view; the only
 * state is the activity captured by create.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class ShopFirstClickListener implements View.OnClickListener {
    private final ShopActivity activity;

    private ShopFirstClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopActivity activity) {
        return new ShopFirstClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.wrapWithErrorView(view);
    }
}
