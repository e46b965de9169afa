/*
 * Binds ArticleListActivity's swipe-refresh layout and article list from the IDs
 * article_list_layout and article_list into the target's fields, and unbind sets both back to
 * null. Each lookup is required, and castView converts the found view to the field's type.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleListActivity$$ViewBinder<T extends ArticleListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.article_list_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.article_list_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.article_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.article_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
