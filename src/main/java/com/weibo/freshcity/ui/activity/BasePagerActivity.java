/*
 * Base for tabbed screens: it inflates a pager layout, binds its views, and fills a
 * TabPagerAdapter with the subclass's fragments, titles, tab types and start position. Swipe-back
 * starts disabled, so horizontal swipes go to the pager while there are several pages. With a
 * single page, the tab strip and its background are hidden and swipe-back is enabled again.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.TabPagerAdapter;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class BasePagerActivity extends BaseActivity implements PagerSlidingTabStrip.OnTabClickListener {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        setSwipeGestureEnabled(false);
        setupViewPager();
    }

    /**
     * The only required hook; the title, tab type and start position hooks have null or -1
     * defaults that are passed to the adapter unchanged.
     */
    protected abstract ArrayList<Fragment> getFragments();

    protected ArrayList<String> getTitles() {
        return null;
    }

    protected ArrayList<Integer> getTabTypes() {
        return null;
    }

    protected int getStartPosition() {
        return -1;
    }

    protected void setupViewPager() {
        ArrayList<Fragment> fragments = getFragments();
        ArrayList<String> titles = getTitles();
        ArrayList<Integer> tabTypes = getTabTypes();
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), getStartPosition());
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        adapter.setTabTypes(tabTypes);
        mViewPager.setAdapter(adapter);
        // A null list leaves the tab strip visible but unattached, and swipe-back stays disabled.
        if (null != fragments) {
            if (fragments.size() > 1) {
                mTabStrip.setViewPager(mViewPager);
                mTabStrip.setTabOnClickListener(this);
                // Keeps two pages on each side of the current one alive instead of the default
                // one.
                mViewPager.setOffscreenPageLimit(2);
            } else {
                mTabStrip.setVisibility(View.GONE);
                mTabStripBg.setVisibility(View.GONE);
                setSwipeGestureEnabled(true);
            }
        }
    }

    @BindView(R.id.pager)
    ControlViewPager mViewPager;
    @BindView(R.id.pager_tab)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.tab_strip_bg)
    View mTabStripBg;
}
