/*
 * Lists nearby articles in a single ArticleListFragment, and adds a map menu item when a selected
 * site is not foreign. createFragments builds that one fragment and stores the list in the
 * inherited fragments field. Tapping the map item opens MapActivity on the first POI of the
 * fragment shown in the view pager, then logs the NEARLY event.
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

public class NearActivity extends BaseArticleListActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupMenu();
    }

    private void setupMenu() {
        setTitleRes(R.string.nearly_name);
        Site site = SiteManager.getInstance().getSelectedSite();
        // the map menu is offered for domestic sites only
        if (site != null && !site.isForeign) {
            getToolbar().inflateMenu(R.menu.menu_map);
            getToolbar().setOnMenuItemClickListener(this::onMapMenuClick);
        }
    }

    private boolean onMapMenuClick(MenuItem item) {
        showShareDialog();
        return true;
    }

    private void showShareDialog() {
        // Nothing happens unless both the view pager and fragments exist and the current page
        // index lies inside the list. With the single fragment, only index 0 passes.
        if (mViewPager != null) {
            int currentIndex = mViewPager.getCurrentItem();
            if (fragments != null && fragments.size() > currentIndex) {
                ArticleListFragment fragment = (ArticleListFragment) fragments.get(currentIndex);
                new MapActivity.IntentBuilder(this, 4).setTitleRes(R.string.nearly_name).setPoi(fragment.getFirstPoi()).start();
                AnalyticsLog.logEvent(AnalyticsEvent.NEARLY);
            }
        }
    }

    @Override protected ArrayList<Fragment> createFragments() {
        // Assigned to the field as well as returned, because showShareDialog later reads fragments
        // by page index.
        fragments = new ArrayList<Fragment>();
        ArticleListFragment fragment = new ArticleListFragmentBuilder(101)
                .setSortType("NONE")
                .setIndex(0)
                .build();
        fragments.add(fragment);
        return fragments;
    }

}
