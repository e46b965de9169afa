/*
 * Adapts MultiPoiMapFragment to AdapterView.OnItemClickListener, adding a list captured at
 * creation in front of the usual item-click arguments.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class MultiPoiItemClickListener implements AdapterView.OnItemClickListener {
    private final MultiPoiMapFragment fragment;
    /**
     * The list reference given to create; each click passes this same object, so later changes to
     * it are seen.
     */
    private final List items;

    private MultiPoiItemClickListener(MultiPoiMapFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public static AdapterView.OnItemClickListener create(MultiPoiMapFragment fragment, List items) {
        return new MultiPoiItemClickListener(fragment, items);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The adapter view, row view, position and id are forwarded unchanged after the list.
        fragment.onArticleItemClick(items, adapterView, view, position, id);
    }
}
