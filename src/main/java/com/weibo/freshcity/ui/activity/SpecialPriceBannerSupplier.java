/*
 * Supplies banner holders by asking the ProductSpecialPriceActivity bound at creation, so whoever
 * drives the banner gets each holder from that activity's createBannerHolder.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.ui.widget.banner.BannerContentSupplier;

final class SpecialPriceBannerSupplier implements BannerContentSupplier {
    private final ProductSpecialPriceActivity activity;

    private SpecialPriceBannerSupplier(final ProductSpecialPriceActivity activity) {
        this.activity = activity;
    }

    public static BannerContentSupplier create(final ProductSpecialPriceActivity activity) {
        return new SpecialPriceBannerSupplier(activity);
    }

    @Override
    public Object createHolder() {
        // Typed as Object, so callers must cast the result to whatever type createBannerHolder
        // actually builds.
        return activity.createBannerHolder();
    }
}
