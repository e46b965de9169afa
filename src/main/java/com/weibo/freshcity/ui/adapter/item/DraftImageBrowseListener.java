package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import com.weibo.freshcity.ui.view.NineGridLayout;

import java.util.ArrayList;

/**
 * Grid tap handler set on a reused adapter. It opens the captured draft images at the tapped
 * position i.
 */
final class DraftImageBrowseListener implements NineGridLayout.Adapter.OnItemBindListener {
    private final DraftItem item;
    private final ArrayList images;

    private DraftImageBrowseListener(DraftItem draftItem, ArrayList arrayList) {
        this.item = draftItem;
        this.images = arrayList;
    }

    public static NineGridLayout.Adapter.OnItemBindListener create(DraftItem draftItem, ArrayList arrayList) {
        return new DraftImageBrowseListener(draftItem, arrayList);
    }

    @Override
    public void bindView(View view, int i) {
        this.item.openImageBrowser(this.images, view, i);
    }
}
