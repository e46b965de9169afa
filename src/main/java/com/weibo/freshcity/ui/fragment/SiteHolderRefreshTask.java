/*
 * Runnable that calls hideSelectedChar on the SiteFragmentHolder given to create, so the hide can
 * be posted and run later.
 */
package com.weibo.freshcity.ui.fragment;

final class SiteHolderRefreshTask implements Runnable {
    private final SiteFragment.SiteFragmentHolder holder;

    private SiteHolderRefreshTask(SiteFragment.SiteFragmentHolder holder) {
        this.holder = holder;
    }

    public static Runnable create(SiteFragment.SiteFragmentHolder holder) {
        return new SiteHolderRefreshTask(holder);
    }

    @Override
    public void run() {
        holder.hideSelectedChar();
    }
}
