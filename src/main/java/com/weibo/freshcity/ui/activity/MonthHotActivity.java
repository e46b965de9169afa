/*
 * Shows this month's hot articles in two tabs, food and play, on top of BaseArticleListActivity,
 * which reads titles, icons and fragments from the three list methods by matching index. For sites
 * that are not foreign it adds a map menu item that opens the current tab's articles on a map.
 * That menu reads the fragments list that createFragments fills.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.manager.SiteManager;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.data.stats.AnalyticsEvent;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.ui.fragment.ArticleListFragment;
import com.weibo.freshcity.ui.fragment.ArticleListFragmentBuilder;

import java.util.ArrayList;

public class MonthHotActivity extends BaseArticleListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(R.string.hot_name);

        SiteModel currentSiteModel = SiteManager.getInstance().getCurrentSite();
        if (currentSiteModel != null && !currentSiteModel.isForeign()) {
            inflateMenu(R.menu.menu_map);
            setOnMenuItemClickListener(item -> {
                // The pager and fragments may not be ready, so a tap is ignored unless the current
                // index is inside the list; with two fragments only indexes 0 and 1 pass.
                if (mViewPager != null) {
                    int currentItem = mViewPager.getCurrentItem();
                    if (fragments != null && fragments.size() > currentItem) {
                        // The cast holds because createFragments adds only ArticleListFragment
                        // instances.
                        ArticleListFragment fragment = (ArticleListFragment) fragments.get(currentItem);
                        new MapLauncher(this, 3).setTitle(R.string.hot_name).setArticles(fragment.getArticles())
                                .setListType(fragment.getListType()).start();
                        StatsTracker.trackEvent(AnalyticsEvent.HOT_MONTH);
                    }
                }
                return true;
            });
        }
    }

    @Override
    protected final ArrayList<String> getTabTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.month_hot_food));
        titles.add(getString(R.string.month_hot_play));
        return titles;
    }

    @Override
    protected final ArrayList<Integer> getTabIcons() {
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.selector_tab_articlelist_monthhot_food);
        icons.add(R.drawable.selector_tab_articlelist_monthhot_play);
        return icons;
    }

    @Override
    protected final ArrayList<Fragment> createFragments() {
        fragments = new ArrayList<>();
        // Both tabs use list type 102 with filter NONE and index 0; only the category differs, 1
        // here and 2 for the play tab.
        ArticleListFragment monthHotFood = new ArticleListFragmentBuilder(102)
                .setFilter("NONE").setCategory("1").setIndex(0).build();
        fragments.add(monthHotFood);

        ArticleListFragment monthHort = new ArticleListFragmentBuilder(102)
                .setFilter("NONE").setCategory("2").setIndex(0).build();
        fragments.add(monthHort);

        return fragments;
    }

}
