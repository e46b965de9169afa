/*
 * Shows a two-tab article list for one category, one tab sorted by time and one by distance, and
 * can add a map button to the toolbar. The category id, title and list type come from intent
 * extras read in onCreate. createFragments passes the id and list type to both tab fragments and
 * stores them in the inherited fragments list. The map button looks up that list by the pager's
 * current page.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.manager.SiteManager;
import com.weibo.freshcity.data.entity.Site;
import com.weibo.freshcity.module.analytics.ClassifyStatsType;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.fragment.ArticleListFragment;
import com.weibo.freshcity.ui.fragment.ArticleListFragmentBuilder;

import java.util.ArrayList;

/**
 * 分类页
 */
public class ClassifyActivity extends BaseArticleListActivity {
    // 分类id
    int classifyId;

    String title;

    private int listType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            classifyId = intent.getIntExtra("KEY_CLASSIFY", 0);

            // A non-zero resource id wins over the plain string. With resid 0 the KEY_TITLE value
            // is kept; any other value replaces it with getString(resid). With neither extra the
            // title stays null.
            int resid = intent.getIntExtra("KEY_TITLERES", 0);
            title = intent.getStringExtra("KEY_TITLE");
            if (resid != 0) {
                title = getString(resid);
            }

            listType = intent.getIntExtra("KEY_LISTTYPE", 0);
        }
        // The extras are read before super.onCreate, so classifyId and listType are already set
        // should the base setup call createFragments.
        super.onCreate(savedInstanceState);
        setTitleText(title);

        Site siteModel = SiteManager.getInstance().getSelectedSite();
        // The map action is added only when a site is selected and that site is not foreign;
        // otherwise the toolbar has no map button.
        if (siteModel != null && !siteModel.isForeign) {
            getToolbar().inflateMenu(R.menu.menu_map);
            getToolbar().setOnMenuItemClickListener(item -> {
                // 打开当前列表对应的地图页
                if (mViewPager != null) {
                    int currentItem = mViewPager.getCurrentItem();
                    // Guards against a page index beyond the fragment list; the click is still
                    // consumed by the return below either way.
                    if (fragments != null && fragments.size() > currentItem) {
                        ArticleListFragment fragment = (ArticleListFragment) fragments.get(currentItem);
                        // The map page is filtered by this category id and reuses this screen's
                        // title, and the same id selects the analytics event.
                        new MapActivity.IntentBuilder(this, 1).setTitle(title).setFilterType(classifyId).start();
                        AnalyticsLog.logEvent(ClassifyStatsType.fromClassify(classifyId));
                    }
                }
                return true;
            });
        }
    }

    /**
     * Titles, icons and fragments are parallel lists: index 0 is the time-sorted tab and index 1
     * the distance-sorted tab, so their order must stay in step.
     */
    @Override
    protected final ArrayList<String> getTabTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.lastest_update));
        titles.add(getString(R.string.recent_distance));
        return titles;
    }

    @Override
    protected final ArrayList<Integer> getTabIcons() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.drawable.selector_tab_articlelist_classify_time);
        ids.add(R.drawable.selector_tab_articlelist_classify_place);
        return ids;
    }

    @Override
    protected final ArrayList<Fragment> createFragments() {
        // Stored in the inherited field so the map click handler can fetch the fragment for the
        // current page.
        fragments = new ArrayList<>();

        ArticleListFragment fragment = new ArticleListFragmentBuilder(100).setSortType("TIME").setClassify(classifyId).setListType(listType).build();
        fragments.add(fragment);

        fragment = new ArticleListFragmentBuilder(100).setSortType("DISTANCE").setClassify(classifyId).setListType(listType).build();
        fragments.add(fragment);

        return fragments;
    }
}
