/*
 * Binds the toolbar's map button, sort control and sort label from the inflated toolbar view into
 * a TitleViewHolder, and unbind clears all three. Each lookup is required; the map button and the
 * label are cast to their field types.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleListActivity$TitleViewHolder$$ViewBinder<T extends ArticleListActivity.TitleViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_action_map, "field 'map'");
    target.map = finder.castView(view, R.id.list_action_map, "field 'map'");
    // sortView is declared as a plain View, so no cast is needed.
    target.sortView = finder.findRequiredView(source, R.id.toolbar_sort, "field 'sortView'");
    view = finder.findRequiredView(source, R.id.sort_type, "field 'sortType'");
    target.sortType = finder.castView(view, R.id.sort_type, "field 'sortType'");
  }

  @Override public void unbind(T target) {
    target.map = null;
    target.sortView = null;
    target.sortType = null;
  }
}
