/*
 * Shows the fresh feed as two paged tabs, recommended and latest, each a FeedListFragment whose
 * type comes from its key_type argument. When hosted in MainActivity it hides its own tab strip
 * and drives the activity's tab bar instead. While its view exists it is registered on the event
 * bus, where string events refresh the current page or switch to the latest tab.
 */
package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.manager.EventBusManager;
import com.weibo.freshcity.module.stats.ActionTracker;
import com.weibo.freshcity.module.stats.LatestAction;
import com.weibo.freshcity.module.stats.RecommendAction;
import com.weibo.freshcity.ui.activity.MainActivity;
import com.weibo.freshcity.ui.activity.MainActivity$ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreshPagerFragment extends BasePagerFragment
{
    @Override
    public final void initView(View view)
    {
        super.initView(view);
        // 8 is View.GONE; outside MainActivity the own strip is hidden as well and no other tab
        // bar is attached.
        this.mPagerTab.setVisibility(8);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity)
        {
            MainActivity$ViewHolder holder = ((MainActivity) activity).getViewHolder();
            holder.tab.setViewPager(this.mViewPager);
            holder.tab.setTabOnClickListener(this);
        }
        // Registered after the views exist, because a sticky event can be delivered right away and
        // reads mViewPager.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroyView()
    {
        EventBusManager.unregister(this);
        super.onDestroyView();
    }

    /**
     * Sticky, so a string posted before registration still reaches this fragment on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(String str)
    {
        if ("event_refresh_fresh".equals(str) && this.mFragments != null && !this.mFragments.isEmpty())
        {
            int currentItem = this.mViewPager.getCurrentItem();
            // The index is checked against the fragment list first, so an out-of-range page does
            // nothing.
            if (currentItem >= 0 && currentItem < this.mFragments.size())
            {
                Fragment fragment = this.mFragments.get(this.mViewPager.getCurrentItem());
                if (fragment instanceof FeedListFragment)
                {
                    ((FeedListFragment) fragment).refresh();
                }
            }
        }
        else if ("event_go_feed_new_tab_sticky".equals(str) && this.mViewPager.getCurrentItem() != 1)
        {
            // Index 1 is the latest tab, the second fragment made by createFragments.
            this.mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected final ArrayList<String> getTabTitles()
    {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(getString(R.string.recommend));
        arrayList.add(getString(R.string.latest));
        return arrayList;
    }

    @Override
    protected final ArrayList<Fragment> createFragments()
    {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Index 0 gets key_type 2 and index 1 gets key_type 1; this order must match getTabTitles
        // and the indexes tracked in onTabClick.
        bundle.putInt("key_type", 2);
        FeedListFragment feedListFragment = new FeedListFragment();
        feedListFragment.setArguments(bundle);
        arrayList.add(feedListFragment);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("key_type", 1);
        FeedListFragment feedListFragment2 = new FeedListFragment();
        feedListFragment2.setArguments(bundle2);
        arrayList.add(feedListFragment2);
        return arrayList;
    }

    @Override
    public final void onTabClick(int i, View view)
    {
        super.onTabClick(i, view);
        // Tab 0 records a recommend title click and tab 1 a latest one; other indexes track
        // nothing.
        if (i == 0)
        {
            ActionTracker.track(RecommendAction.TITLE);
        }
        else if (i == 1)
        {
            ActionTracker.track(LatestAction.TITLE);
        }
    }
}
