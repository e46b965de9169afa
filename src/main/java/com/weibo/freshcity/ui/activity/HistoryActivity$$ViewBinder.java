/*
 * Binds the two views HistoryActivity needs. It finds the required pull-to-refresh layout and the
 * list by id in the source and casts them into mSwipeLayout and mListView. unbind sets both fields
 * back to null.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_list_pull_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.history_list_pull_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.history_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.history_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeLayout = null;
    target.mListView = null;
  }
}
