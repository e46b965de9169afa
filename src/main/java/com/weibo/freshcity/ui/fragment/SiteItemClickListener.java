package com.weibo.freshcity.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-click listener that forwards all four AdapterView arguments to the holder's
 * onHeaderSiteClick; SiteItemTapListener has the same shape but calls onListSiteClick, so
 * whichever one is attached decides the handler.
 */
final class SiteItemClickListener implements AdapterView.OnItemClickListener {
    private final SiteFragment.SiteFragmentHolder holder;

    private SiteItemClickListener(SiteFragment.SiteFragmentHolder holder) {
        this.holder = holder;
    }

    public static AdapterView.OnItemClickListener create(SiteFragment.SiteFragmentHolder holder) {
        return new SiteItemClickListener(holder);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        holder.onHeaderSiteClick(adapterView, view, position, id);
    }
}
