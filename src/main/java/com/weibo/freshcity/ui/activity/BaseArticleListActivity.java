/*
 * Base screen for a pager of fragments with an optional tab strip. Subclasses supply the fragments
 * through createFragments and may supply tab titles and icons; onCreate passes all three to an
 * ArticlePagerAdapter. With more than one fragment the tabs are linked to the pager and tab clicks
 * switch pages. With one, the strip and its background are hidden and the toolbar shadow is shown
 * again.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.ArticlePagerAdapter;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip.OnTabClickListener;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class BaseArticleListActivity extends BaseActivity implements OnTabClickListener {

    // 分页tab
    @Bind(R.id.pager_tab)
    PagerSlidingTabStrip mTabStrip;

    @Bind(R.id.tab_strip_bg)
    View mTabStripBg;

    // 分页
    @Bind(R.id.pager)
    protected ControlViewPager mViewPager;

    protected ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);

        // The shadow starts hidden because the tab strip sits under the toolbar; it is shown again
        // only when the tabs are hidden.
        showToolbarShadow(false);

        final ArrayList<Fragment> fragments = createFragments();
        final ArrayList<String> titles = getTabTitles();
        final ArrayList<Integer> icons = getTabIcons();

        ArticlePagerAdapter adapter = new ArticlePagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        adapter.setIcons(icons);
        mViewPager.setAdapter(adapter);

        // A null list from createFragments skips this block, leaving the strip visible and the
        // shadow off. An empty list takes the else branch and hides the tabs.
        if (fragments != null) {
            if (fragments.size() > 1) {
                mTabStrip.setViewPager(mViewPager);
                mTabStrip.setTabOnClickListener(this);
                // Keeps up to two pages on each side of the current one alive, so with three tabs
                // every fragment stays created.
                mViewPager.setOffscreenPageLimit(2);
            } else {
                mTabStrip.setVisibility(View.GONE);
                mTabStripBg.setVisibility(View.GONE);
                showToolbarShadow(true);
            }
        }
    }

    /**
     * 可选，不需要tab头则不用重写。
     */
    protected ArrayList<String> getTabTitles() {
        // The default null titles are passed to the adapter as they are.
        return null;
    }

    /**
     * 可选，不需要tab头则不用重写。
     */
    protected ArrayList<Integer> getTabIcons() {
        return null;
    }

    protected abstract ArrayList<Fragment> createFragments();

    @Override
    public final void onTabClick(int position, View tabView) {
        // Selects the page at the clicked tab's position.
        mViewPager.setCurrentItem(position);
    }
}
