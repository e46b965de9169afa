/*
 * Serves pager pages from three parallel lists read by index: fragments, titles and tab ids. The
 * page count comes only from the fragment list. A lookup past the end of a list returns a default
 * (null, an empty title or tab id 0) instead of throwing.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;


import java.util.List;

public class TabPagerAdapter extends com.weibo.freshcity.ui.adapter.base.TabPagerAdapter {
    protected List<Fragment> fragments;
    protected List<String> titles;
    protected List<Integer> tabTypes;

    public TabPagerAdapter(FragmentManager fm, int count) {
        super(fm, count);
    }

    /**
     * The setters store the lists as given and do not notify the pager of a change.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setTabTypes(List<Integer> types) {
        this.tabTypes = types;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // If the title or tab-id list is shorter than the fragment list, the later pages get the
        // defaults.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position >= 0 && position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }

    @Override
    public int getTabId(int position) {
        if (tabTypes != null && position >= 0 && position < tabTypes.size()) {
            return tabTypes.get(position);
        }
        return 0;
    }

    public Fragment getFragmentAt(int item) {
        if (fragments != null && item < fragments.size() && item >= 0) {
            return fragments.get(item);
        }
        return null;
    }
}
