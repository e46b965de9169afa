/*
 * Fixed set of the main screen's tabs. Each tab pairs a numeric id with a title string, an icon
 * selector drawable and the fragment class shown for it.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.fragment.DiscoverFragment;
import com.weibo.freshcity.ui.fragment.FeedListFragment;
import com.weibo.freshcity.ui.fragment.HandpickPagerFragment;
import com.weibo.freshcity.ui.fragment.MeFragment;

enum TabType {
    HANDPICK(0, R.string.title_home, R.drawable.selector_tab_ic_home, HandpickPagerFragment.class),
    FRESH(1, R.string.title_shop, R.drawable.selector_tab_ic_fresh, FeedListFragment.class),
    DISCOVER(2, R.string.title_discover, R.drawable.selector_tab_ic_discover, DiscoverFragment.class),
    /**
     * The trailing comma before the semicolon is legal Java and lets a constant be appended
     * without touching this line.
     */
    ME(3, R.string.title_me, R.drawable.selector_tab_ic_me, MeFragment.class),;

    /**
     * Runs from 0 to 3 in declaration order, so for every constant the id equals its ordinal().
     */
    private int id;
    private int titleRes;
    private int iconRes;
    /**
     * Stored as a Class, not an instance, and creating the fragment is left to whoever reads it.
     */
    private Class<?> fragmentClass;

    TabType(int id, int titleRes, int iconRes, Class<?> fragmentClass) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.fragmentClass = fragmentClass;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Returns the same Class object on every call, for example FeedListFragment.class for FRESH.
     */
    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
