/*
 * Binds ShopArticlesActivity's refresh layout and list view from the ids swipe_layout and
 * list_view, casting each to its field's type, and sets both back to null on unbind; bind fails
 * with an error naming the field if either view is missing.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ShopArticlesActivity$$ViewBinder<T extends ShopArticlesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mRefreshLayout'"), R.id.swipe_layout, "field 'mRefreshLayout'");
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
