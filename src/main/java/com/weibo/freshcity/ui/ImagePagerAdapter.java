/*
 * Adapter for ImageActivity's ViewPager that shows one zoomable PhotoView per URL. The URLs are
 * copied once at construction, so the page count stays fixed however the caller's list changes
 * later.
 */
package com.weibo.freshcity.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages of ImageActivity: one zoomable image per URL; getImageUrl gives the page's URL for saving.
 */
class ImagePagerAdapter extends PagerAdapter {
    private final List<String> urls = new ArrayList<>();

    ImagePagerAdapter(List<String> urls) {
        // A null list gives an adapter with zero pages instead of failing.
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    String getImageUrl(int position) {
        // Throws for a position outside 0 to getCount() - 1, so callers must pass a current pager
        // position.
        return urls.get(position);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView image = new PhotoView(container.getContext());
        // The PhotoView is added filling the page before loading starts, so zoom works on the
        // whole page area.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageLoaderFacade.displayOptions(urls.get(position)).into(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
