/*
 * Binds the two views of a CityDialogHeaderView. inject requires title_fast_select and
 * lv_fast_select in the source and casts them into mFastSelectLayout and mListView, and reset sets
 * both fields back to null.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.weibo.freshcity.R;

public class CityDialogHeaderView$$ViewInjector<T extends com.weibo.freshcity.ui.view.CityDialogHeaderView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_fast_select, "field 'mFastSelectLayout'");
    target.mFastSelectLayout = finder.castView(view, R.id.title_fast_select, "field 'mFastSelectLayout'");
    view = finder.findRequiredView(source, R.id.lv_fast_select, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_fast_select, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mFastSelectLayout = null;
    target.mListView = null;
  }
}
