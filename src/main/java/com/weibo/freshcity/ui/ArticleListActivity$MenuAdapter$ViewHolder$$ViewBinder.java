/*
 * Binds a sort menu row's text view and divider from the row view into a MenuAdapter.ViewHolder,
 * and unbind clears both fields; both lookups are required.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class ArticleListActivity$MenuAdapter$ViewHolder$$ViewBinder<T extends ArticleListActivity.MenuAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_item_text, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.menu_item_text, "field 'mItem'");
    // The divider field is a plain View, so it is stored without a cast step.
    target.mDivider = finder.findRequiredView(source, R.id.menu_item_divider, "field 'mDivider'");
  }

  @Override public void unbind(T target) {
    target.mItem = null;
    target.mDivider = null;
  }
}
