/*
 * Fragment pager base that stores a page count fixed at construction and leaves each subclass to
 * map a page index to a tab id.
 */
package com.weibo.freshcity.ui.adapter.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class TabPagerAdapter extends FragmentPagerAdapter {
    protected int pageCount = -1;

    public TabPagerAdapter (FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public abstract int getTabId(int index);
}
