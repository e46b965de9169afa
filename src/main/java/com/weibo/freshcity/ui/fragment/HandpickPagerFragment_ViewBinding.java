/*
 * Connects a HandpickPagerFragment to its inflated layout. The constructor looks up the city
 * label, scrollable layout, banner, tab strip and pager by id and stores them in the fragment's
 * fields. It also wires the city and search views to the fragment's click methods through
 * debouncing listeners. unbind reverses all of this by nulling the fields and detaching both
 * listeners, and it may run only once per binding.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.PagerSlidingTabStrip;
import com.weibo.freshcity.ui.widget.banner.Banner;
import com.weibo.freshcity.ui.widget.scrollable.ScrollableLayout;

public class HandpickPagerFragment_ViewBinding<T extends HandpickPagerFragment> implements Unbinder {
  protected T target;

  /**
   * The search view has no field on the fragment, so this reference is the only handle unbind has
   * for removing its listener.
   */
  private View viewHomeSearch;

  private View viewHomeCity;

  @UiThread
  public HandpickPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mCityView field and the onCityClick handler. The description
    // string names both in the error raised when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.home_city, "field 'mCityView' and method 'onCityClick'");
    target.mCityView = Utils.castView(view, R.id.home_city, "field 'mCityView'", TextView.class);
    viewHomeCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCityClick();
      }
    });
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onSearchClick'");
    viewHomeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call throws here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCityView = null;
    target.mScrollableLayout = null;
    target.mBanner = null;
    target.mPagerTab = null;
    target.mViewPager = null;

    viewHomeCity.setOnClickListener(null);
    viewHomeCity = null;
    viewHomeSearch.setOnClickListener(null);
    viewHomeSearch = null;

    this.target = null;
  }
}
