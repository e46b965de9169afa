package com.weibo.freshcity.ui.fragment;

import com.weibo.freshcity.ui.widget.banner.BannerPageListener;

import java.util.List;

/**
 * Banner listener that hands each tapped page position to the fragment. It passes the list
 * reference captured at creation, so later changes to that list are seen.
 */
final class HandpickBannerListener implements BannerPageListener {
    private final HandpickPagerFragment fragment;
    private final List items;

    private HandpickBannerListener(HandpickPagerFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public static BannerPageListener create(HandpickPagerFragment fragment, List items) {
        return new HandpickBannerListener(fragment, items);
    }

    @Override
    public void onItemClick(int position) {
        fragment.onAdvertiseClick(items, position);
    }
}
