/*
 * Click handler that carries a string array fixed at creation. On click it passes the array and
 * the clicked view to ProductDetailActivity.onCallClick.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class ProductDetailActivityImagesClickListener implements View.OnClickListener {
    private final ProductDetailActivity activity;
    private final String[] strings;

    private ProductDetailActivityImagesClickListener(ProductDetailActivity activity, String[] strings) {
        this.activity = activity;
        // The array reference is stored as given, not copied, so later changes to its elements are
        // seen on the next click.
        this.strings = strings;
    }

    public static View.OnClickListener create(ProductDetailActivity activity, String[] strings) {
        return new ProductDetailActivityImagesClickListener(activity, strings);
    }

    @Override
    public void onClick(View view) {
        activity.onCallClick(strings, view);
    }
}
