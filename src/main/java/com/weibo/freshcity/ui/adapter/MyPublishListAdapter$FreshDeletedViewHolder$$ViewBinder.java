/*
 * Fills the info text and the button of a deleted-fresh row from the row view, failing with the
 * quoted field name if either id is absent. unbind clears both fields; the order of the two
 * assignments has no effect.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class MyPublishListAdapter$FreshDeletedViewHolder$$ViewBinder<T extends MyPublishListAdapter$FreshDeletedViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // The button field is declared as a TextView, so castView must find a TextView-compatible view
    // under this id.
    view = finder.findRequiredView(source, R.id.collect_delete_button, "field 'button'");
    target.button = finder.castView(view, R.id.collect_delete_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.collect_delete_info, "field 'info'");
    target.info = finder.castView(view, R.id.collect_delete_info, "field 'info'");
  }

  @Override public void unbind(T target) {
    target.info = null;
    target.button = null;
  }
}
