/*
 * Item click handler for a list in ProductDetailActivity. The parent, view, position and id go
 * unchanged to onSpecItemClick, which receives every value AdapterView supplies and decides what
 * the tap means.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/*package-private*/ final class ProductDetailActivityItemClickListener implements AdapterView.OnItemClickListener {
    private final ProductDetailActivity activity;

    private ProductDetailActivityItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(ProductDetailActivity activity) {
        return new ProductDetailActivityItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onSpecItemClick(parent, view, position, id);
    }
}
