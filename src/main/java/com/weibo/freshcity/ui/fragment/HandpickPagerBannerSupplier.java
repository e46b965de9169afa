/*
 * Supplies banner holders to a BannerContentSupplier consumer: each createHolder call asks the
 * HandpickPagerFragment for a new banner holder and returns it as is, typed only as Object.
 */
package com.weibo.freshcity.ui.fragment;

import com.weibo.freshcity.ui.widget.banner.BannerContentSupplier;

final class HandpickPagerBannerSupplier implements BannerContentSupplier {
   private final HandpickPagerFragment fragment;

   private HandpickPagerBannerSupplier(HandpickPagerFragment fragment) {
      this.fragment = fragment;
   }

   public static BannerContentSupplier create(HandpickPagerFragment fragment) {
      return new HandpickPagerBannerSupplier(fragment);
   }

   @Override
   public Object createHolder() {
      return this.fragment.createBannerHolder();
   }
}
