/*
 * Click handler bound to one ProductDetailActivity that forwards the clicked view to
 * wrapWithErrorView. It mirrors the A variant, which calls setupContentView with the same
 * argument.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

/*package-private*/ final class ProductDetailActivityClickListenerB implements View.OnClickListener {
    private final ProductDetailActivity activity;

    private ProductDetailActivityClickListenerB(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ProductDetailActivity activity) {
        return new ProductDetailActivityClickListenerB(activity);
    }

    @Override
    public void onClick(View contentView) {
        activity.wrapWithErrorView(contentView);
    }
}
