/*
 * Fills the view pager, tab strip and tab strip background fields of a BaseArticleListActivity
 * from its layout, and clears them on unbind. The pager and strip are looked up as required views
 * and cast to their field types.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class BaseArticleListActivity$$ViewBinder<T extends BaseArticleListActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.pager_tab, "field 'mTabStrip'");
        target.mTabStrip = finder.castView(view, R.id.pager_tab, "field 'mTabStrip'");
        view = finder.findRequiredView(source, R.id.tab_strip_bg, "field 'mTabStripBg'");
        // The background field is a plain View, so the found view is assigned without a cast.
        target.mTabStripBg = view;
    }

    @Override public void unbind(T target) {
        target.mViewPager = null;
        target.mTabStrip = null;
        target.mTabStripBg = null;
    }
}
