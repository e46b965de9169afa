/*
 * Hosts a set of child fragments in a swipeable pager with a tab strip above it. Subclasses supply
 * the pages and may also supply tab titles and icons. initViews binds the views, asks the subclass
 * for its pages and hands them to one adapter on the child fragment manager. It links the strip to
 * the pager only when there is more than one page. Tab clicks move the pager, and the views are
 * unbound when the view is destroyed.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.ArticlePagerAdapter;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip.OnTabClickListener;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class BasePagerFragment extends BaseFragment implements OnTabClickListener {

    @Bind(R.id.pager) ControlViewPager mViewPager;
    @Bind(R.id.pager_tab) PagerSlidingTabStrip mPagerTab;

    /**
     * Pages returned by createFragments, kept so the page count can be checked; it is null if a
     * subclass returns null.
     */
    ArrayList<Fragment> fragments;

    @Override
    public final boolean isLoginRequired() {
        return false;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void initViews(View view) {
        ButterKnife.bind(this, view);

        fragments = createFragments();
        ArrayList<String> titles = getTabTitles();
        ArrayList<Integer> icons = getTabIcons();

        // Using the child fragment manager ties the pages' lifecycle to this fragment rather than
        // to the activity.
        ArticlePagerAdapter adapter = new ArticlePagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        adapter.setIcons(icons);
        mViewPager.setAdapter(adapter);

        // A null list skips both branches, leaving the strip visible but not linked; zero or one
        // page hides the strip.
        if (null != fragments) {
            if (fragments.size() > 1)  {
                mPagerTab.setViewPager(mViewPager);
                mPagerTab.setTabOnClickListener(this);
                // Keeps two pages on each side of the current one alive, so with three pages all
                // of them stay loaded.
                mViewPager.setOffscreenPageLimit(2);
            } else {
                mPagerTab.setVisibility(View.GONE);
                mPagerTab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected abstract ArrayList<Fragment> createFragments();

    /**
     * The default null means no titles are given to the adapter; subclasses override this to label
     * tabs, and getTabIcons works the same way.
     */
    protected ArrayList<String> getTabTitles() {
        return null;
    }

    protected ArrayList<Integer> getTabIcons() {
        return null;
    }

    @Override
    public void onTabClick(int tagPosition, View tagView) {
        mViewPager.setCurrentItem(tagPosition);
    }
}
