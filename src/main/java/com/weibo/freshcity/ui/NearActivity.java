package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.analytics.AnalyticsEvent;
import com.weibo.freshcity.module.analytics.LogUtil2;
import com.weibo.freshcity.data.helper.SiteManager;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.ui.fragment.ArticleListFragment;
import com.weibo.freshcity.ui.fragment.ArticleListFragmentBuilder;

import java.util.ArrayList;

/**
 * Nearby-articles screen with a single list page. An optional map menu opens a POI action dialog.
 */
public class NearActivity extends BaseArticleListActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupMenu();
    }

    private void setupMenu() {
        setToolbarTitle(R.string.nearly_name);
        // With no current site, the map menu is not added.
        SiteModel site = SiteManager.getInstance().getCurrentSite();
        // the map menu is offered for domestic sites only
        if (site != null && !site.isForeign()) {
            inflateMenu(R.menu.menu_map);
            setOnMenuItemClickListener(this::onMapMenuClick);
        }
    }

    /**
     * Always consumes the click, whichever item it was.
     */
    private boolean onMapMenuClick(MenuItem item) {
        showShareDialog();
        return true;
    }

    private void showShareDialog() {
        if (mViewPager != null) {
            int currentIndex = mViewPager.getCurrentItem();
            // A null pager or list, or an index past the list, does nothing. createFragments adds
            // one fragment, so only index 0 passes.
            if (fragments != null && fragments.size() > currentIndex) {
                ArticleListFragment fragment = (ArticleListFragment) fragments.get(currentIndex);
                PoiActionDialog dialog = new PoiActionDialog(this, 4);
                dialog.setTitle(R.string.nearly_name).setPoi(fragment.getFirstPoi()).show();
                LogUtil2.logEvent(AnalyticsEvent.NEARLY);
            }
        }
    }

    @Override protected ArrayList<Fragment> createFragments() {
        // The field is replaced on each call, so showShareDialog sees the latest list.
        fragments = new ArrayList<Fragment>();
        ArticleListFragment fragment = new ArticleListFragmentBuilder(101)
                .setFilter("NONE")
                .setIndex(0)
                .build();
        fragments.add(fragment);
        return fragments;
    }

}
