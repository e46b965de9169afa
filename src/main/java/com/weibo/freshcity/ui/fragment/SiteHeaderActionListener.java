/*
 * Adapts a SiteFragmentHolder to the header view's CurrentSiteClickListener, calling the holder's
 * onCurrentSiteClick on each click; the callback carries no arguments, so nothing else is passed.
 */
package com.weibo.freshcity.ui.fragment;

import com.weibo.freshcity.ui.view.SiteListHeaderView;

final class SiteHeaderActionListener implements SiteListHeaderView.CurrentSiteClickListener {
    private final SiteFragment.SiteFragmentHolder holder;

    private SiteHeaderActionListener(SiteFragment.SiteFragmentHolder holder) {
        this.holder = holder;
    }

    public static SiteListHeaderView.CurrentSiteClickListener create(SiteFragment.SiteFragmentHolder holder) {
        return new SiteHeaderActionListener(holder);
    }

    @Override
    public void onClick() {
        holder.onCurrentSiteClick();
    }
}
