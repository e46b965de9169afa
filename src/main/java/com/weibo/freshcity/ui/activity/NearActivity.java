/*
 * Lists nearby articles in a single article list fragment. When the current site is known and not
 * foreign, a toolbar map item opens a map dialog filled with the data of the fragment currently
 * shown in the pager.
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

/**
 * 周边文章
 */
public class NearActivity extends BaseArticleListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.nearly_name);
        SiteModel site = SiteManager.getInstance().getCurrentSite();
        // With no current site, or a foreign one, no map menu is added.
        if (site != null && !site.isForeign()) {
            inflateToolbarMenu(R.menu.menu_map);
            setToolbarMenuListener(item -> {
                // 以当前页的数据打开地图
                if (mViewPager != null) {
                    int currentItem = mViewPager.getCurrentItem();
                    // Guards against a missing fragment list or a pager index beyond it. The
                    // listener returns true either way.
                    if (fragments != null && fragments.size() > currentItem) {
                        ArticleListFragment fragment = (ArticleListFragment) fragments.get(currentItem);
                        new MenuDialogBuilder(this, 4).setTitle(R.string.nearly_name).setData(fragment.getData()).show();
                        StatsTracker.trackEvent(AnalyticsEvent.NEARLY);
                    }
                }
                return true;
            });
        }
    }

    @Override
    protected final ArrayList<Fragment> createFragments() {
        // Replaces the shared fragments field with a new list holding one fragment built with 101,
        // subtype NONE and subtitle type 0.
        fragments = new ArrayList<>();
        Fragment listFragment = new ArticleListFragmentBuilder(101).setSubType("NONE").
                setSubtitleType(0).build();
        fragments.add(listFragment);
        return fragments;
    }
}
