/*
 * Runnable that carries one string and, when run, passes it to the SiteFragmentHolder's
 * scrollToLetter, so the scroll can be posted and run later.
 */
package com.weibo.freshcity.ui.fragment;

final class SiteHolderTextTask implements Runnable {
    private final SiteFragment.SiteFragmentHolder holder;
    private final String text;

    private SiteHolderTextTask(SiteFragment.SiteFragmentHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    public static Runnable create(SiteFragment.SiteFragmentHolder holder, String text) {
        return new SiteHolderTextTask(holder, text);
    }

    @Override
    public void run() {
        holder.scrollToLetter(text);
    }
}
