/*
 * On click, calls the shop activity's onClickPhone with the names array captured by create and the
 * clicked view.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;


final class ShopNamesClickListener implements View.OnClickListener {
    private final ShopActivity activity;
    /**
     * Only the array reference is stored, so later changes to its elements show up in later
     * clicks.
     */
    private final String[] names;

    private ShopNamesClickListener(ShopActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    public static View.OnClickListener create(ShopActivity activity, String[] names) {
        return new ShopNamesClickListener(activity, names);
    }

    @Override
    public void onClick(View view) {
        activity.onClickPhone(names, view);
    }
}
