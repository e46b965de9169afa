/*
 * Adapts item clicks to the shop activity's onHeaderItemClick. It forwards the adapter view, the
 * clicked row, its position and its id in the order the framework supplies them.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopActivity activity;

    private ShopItemClickListener(ShopActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(ShopActivity activity) {
        return new ShopItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onHeaderItemClick(parent, view, position, id);
    }
}
