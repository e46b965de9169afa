/*
 * Generated Butter Knife binder for SiteDialogHeaderView: bind looks up the hot-site layout and
 * list by id, casts them into the view's fields and throws if either id is missing; unbind sets
 * both fields back to null.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class SiteDialogHeaderView$$ViewBinder<T extends SiteDialogHeaderView> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.site_hot_layout, "field 'mFastSelectLayout'");
    target.mFastSelectLayout = finder.castView(view, R.id.site_hot_layout, "field 'mFastSelectLayout'");
    view = finder.findRequiredView(source, R.id.site_hot_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.site_hot_list, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mFastSelectLayout = null;
    target.mListView = null;
  }
}
