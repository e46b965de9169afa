package com.weibo.freshcity.ui.widget.banner;

/**
 * Makes a new page holder (a BannerViewFactory) for each Banner page.
 */
public interface BannerContentSupplier {
    Object createHolder();
}
