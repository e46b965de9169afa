/*
 * Pages fragments for the tabbed article screens. setFragments sets the page count and refreshes
 * the pager. The optional title and icon lists are read by index only when a tab asks for them.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.weibo.freshcity.ui.adapter.base.TabPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of the tabbed article list screens: one page per fragment, with the tab title and icon of
 * the same index when given.
 */
public class ArticlePagerAdapter extends TabPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private ArrayList<Integer> icons;

    public ArticlePagerAdapter(FragmentManager fm) {
        super(fm, 0);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        // A null list means no pages. Only this setter calls notifyDataSetChanged.
        pageCount = fragments == null ? 0 : fragments.size();
        notifyDataSetChanged();
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setIcons(ArrayList<Integer> icons) {
        this.icons = icons;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing list or an index past its end gives no title, and getTabId gives 0 in the same
        // cases.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }

    @Override
    public int getTabId(int index) {
        return icons != null && index < icons.size() ? icons.get(index) : 0;
    }
}
