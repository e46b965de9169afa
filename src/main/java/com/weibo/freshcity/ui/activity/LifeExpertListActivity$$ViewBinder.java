/*
 * Looks up the two views LifeExpertListActivity needs by id and assigns them to its fields, then
 * clears them again on unbind.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

/**
 * LifeExpertListActivity ViewBinder
 */
public class LifeExpertListActivity$$ViewBinder<T extends LifeExpertListActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description if the id is absent, and castView then
    // converts the view to the field's declared type.
    target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.life_list_layout, "field 'mRefreshLayout'"), R.id.life_list_layout, "field 'mRefreshLayout'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.life_list, "field 'mListView'"), R.id.life_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
