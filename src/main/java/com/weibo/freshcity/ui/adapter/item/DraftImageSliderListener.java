package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.ui.view.NineGridLayout;

import java.util.ArrayList;

/**
 * Grid tap handler set on a newly created adapter. It opens the captured draft images at the
 * tapped position.
 */
final class DraftImageSliderListener implements NineGridLayout.Adapter.OnItemBindListener {
    private final DraftItem item;
    private final ArrayList images;

    private DraftImageSliderListener(DraftItem draftItem, ArrayList images) {
        this.item = draftItem;
        this.images = images;
    }

    public static NineGridLayout.Adapter.OnItemBindListener create(DraftItem draftItem, ArrayList images) {
        return new DraftImageSliderListener(draftItem, images);
    }

    @Override
    public void bindView(View view, int position) {
        this.item.openImageSlider(this.images, view, position);
    }
}
