/*
 * Binds a FeatureActivity's swipe-refresh layout and article list by finding each required view by
 * id and casting it to the field type, naming the field in the error if a view is absent; unbind
 * resets both fields to null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class FeatureActivity$$ViewBinder<T extends FeatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feature_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.feature_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.feature_article_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.feature_article_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
