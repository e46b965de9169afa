/*
 * Wires the feature list screen's views into FeatureListActivity for ButterKnife: bind looks up
 * the refresh layout and the list view by id and stores them in the activity's package-visible
 * fields, and unbind clears both references again.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FeatureListActivity$$ViewBinder<T extends FeatureListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feature_list_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.feature_list_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.feature_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.feature_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
