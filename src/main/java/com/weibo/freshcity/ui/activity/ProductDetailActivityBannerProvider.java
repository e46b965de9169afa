/*
 * Banner content supplier that delegates holder creation to
 * ProductDetailActivity.createCoverHolder. Each createHolder call returns whatever that method
 * returns, typed only as Object, so callers must know its real type.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.widget.banner.BannerContentSupplier;

/*package-private*/ final class ProductDetailActivityBannerProvider implements BannerContentSupplier {
    private final ProductDetailActivity activity;

    private ProductDetailActivityBannerProvider(ProductDetailActivity activity) {
        this.activity = activity;
    }

    public static BannerContentSupplier create(ProductDetailActivity activity) {
        return new ProductDetailActivityBannerProvider(activity);
    }

    @Override
    public Object createHolder() {
        return activity.createCoverHolder();
    }
}
