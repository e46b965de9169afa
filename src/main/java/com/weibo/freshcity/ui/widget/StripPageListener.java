package com.weibo.freshcity.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * Redraws an ImageSlideStrip's dots when its pager moves to another page.
 */
class StripPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final ImageSlideStrip strip;

    StripPageListener(ImageSlideStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageSelected(int position) {
        strip.invalidate();
    }
}
