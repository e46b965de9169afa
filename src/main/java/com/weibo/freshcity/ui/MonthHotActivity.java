/*
 * Shows a two-tab article list of the month's hot food and play picks on top of
 * BaseArticleListActivity, which receives tab titles, icons and fragments in matching order. The
 * toolbar gets a map menu only when a selected site exists and is not foreign. Tapping that menu
 * opens MapActivity with the first POI of the current tab's fragment and logs an analytics event.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.analytics.AnalyticsEvent;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.ui.activity.BaseArticleListActivity;
import com.weibo.freshcity.ui.activity.MapActivity;
import com.weibo.freshcity.ui.fragment.ArticleListFragment;
import com.weibo.freshcity.ui.fragment.ArticleListFragmentBuilder;

import java.util.ArrayList;

/**
 * 月度热点
 */
public class MonthHotActivity extends BaseArticleListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
    }

    private void setupToolbar() {
        setTitleRes(R.string.hot_name);
        Site site = SiteManager.getInstance().getSelectedSite();
        // With no selected site or a foreign one, the toolbar has no map menu and no click
        // listener.
        if (site != null && !site.isForeign) {
            getToolbar().inflateMenu(R.menu.menu_map);
            getToolbar().setOnMenuItemClickListener(this::onMapMenuClick);
        }
    }

    /**
     * Returns true so the toolbar treats the click as handled.
     */
    private boolean onMapMenuClick(MenuItem item) {
        openShareDialog();
        return true;
    }

    private void openShareDialog() {
        // Nothing happens when the pager or fragment list is missing, or when the current position
        // has no fragment, e.g. position 1 with only one fragment.
        if (mViewPager != null) {
            int pos = mViewPager.getCurrentItem();
            if (fragments != null && fragments.size() > pos) {
                ArticleListFragment fragment = (ArticleListFragment) fragments.get(
                        pos);
                new MapActivity.IntentBuilder(this, 3)
                        .setTitleRes(R.string.hot_name)
                        .setPoi(fragment.getFirstPoi()).start();
                AnalyticsLog.logEvent(AnalyticsEvent.HOT_MONTH);
            }
        }
    }

    @Override
    protected ArrayList<String> getTabTitles() {
        // Order must match createFragments and getTabIcons: index 0 is food, 1 is play.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.month_hot_food));
        titles.add(getString(R.string.month_hot_play));
        return titles;
    }

    @Override
    protected ArrayList<Integer> getTabIcons() {
        ArrayList<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.selector_tab_articlelist_monthhot_food);
        resIds.add(R.drawable.selector_tab_articlelist_monthhot_play);
        return resIds;
    }

    @Override
    protected ArrayList<Fragment> createFragments() {
        // Stored in the inherited field so openShareDialog can look up the current tab's fragment.
        fragments = new ArrayList<>();

        // Both fragments share type 102, sort "NONE" and index 0, and differ only in subtype: "1"
        // for food and "2" for play.
        ArticleListFragment foodFragment = new ArticleListFragmentBuilder(
                102)
                .setSortType("NONE")
                .setSubType("1")
                .setIndex(0)
                .build();
        fragments.add(foodFragment);

        ArticleListFragment playFragment = new ArticleListFragmentBuilder(
                102)
                .setSortType("NONE")
                .setSubType("2")
                .setIndex(0)
                .build();
        fragments.add(playFragment);

        return fragments;
    }
}
