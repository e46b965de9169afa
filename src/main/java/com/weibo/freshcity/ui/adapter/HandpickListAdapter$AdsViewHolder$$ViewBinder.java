/*
 * Wires and unwires the single image field of the advertisement holder: bind finds the required
 * view by resource id and casts it into adsImage, and unbind sets that field back to null.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class HandpickListAdapter$AdsViewHolder$$ViewBinder<T extends HandpickListAdapter$AdsViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ads_image, "field 'adsImage'");
        target.adsImage = finder.castView(view, R.id.ads_image, "field 'adsImage'");
    }

    @Override
    public void unbind(T target) {
        target.adsImage = null;
    }
}
