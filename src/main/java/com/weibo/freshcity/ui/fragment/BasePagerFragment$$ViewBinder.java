/*
 * Wires a BasePagerFragment's pager and tab strip fields to views looked up by id in the given
 * source, and clears both again on unbind. bind must run before either field is used.
 */
package com.weibo.freshcity.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;

public class BasePagerFragment$$ViewBinder<T extends BasePagerFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so both fields are
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pager_tab, "field 'mPagerTab'");
    target.mPagerTab = finder.castView(view, R.id.pager_tab, "field 'mPagerTab'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mPagerTab = null;
  }
}
