package com.weibo.freshcity.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener that forwards all four AdapterView arguments to the holder's
 * onListSiteClick; SiteItemClickListener has the same shape but calls onHeaderSiteClick, so
 * whichever one is attached decides the handler.
 */
final class SiteItemTapListener implements AdapterView.OnItemClickListener {
    private final SiteFragment.SiteFragmentHolder holder;

    private SiteItemTapListener(SiteFragment.SiteFragmentHolder holder) {
        this.holder = holder;
    }

    public static AdapterView.OnItemClickListener create(SiteFragment.SiteFragmentHolder holder) {
        return new SiteItemTapListener(holder);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        holder.onListSiteClick(adapterView, view, position, id);
    }
}
