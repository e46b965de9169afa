/*
 * Looks up the collect screen's two required views by resource id and casts them into the
 * activity's swipe layout and list fields. Unbinding clears both fields again.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_list_pull_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.collect_list_pull_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.collect_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.collect_list, "field 'mListView'");
  }

  /**
   * Nulling the fields means the activity no longer holds the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mSwipeLayout = null;
    target.mListView = null;
  }
}
