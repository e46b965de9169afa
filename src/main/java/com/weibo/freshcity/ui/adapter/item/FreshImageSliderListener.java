package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.ui.view.NineGridLayout;

import java.util.ArrayList;

/**
 * Grid tap handler set on a newly created adapter. It opens the captured images at the tapped
 * position.
 */
final class FreshImageSliderListener implements NineGridLayout.Adapter.OnItemBindListener {
    private final FreshItem item;
    private final ArrayList images;

    private FreshImageSliderListener(FreshItem freshItem, ArrayList images) {
        this.item = freshItem;
        this.images = images;
    }

    public static NineGridLayout.Adapter.OnItemBindListener create(FreshItem freshItem, ArrayList images) {
        return new FreshImageSliderListener(freshItem, images);
    }

    @Override
    public void bindView(View view, int position) {
        this.item.openImageSlider(this.images, view, position);
    }
}
