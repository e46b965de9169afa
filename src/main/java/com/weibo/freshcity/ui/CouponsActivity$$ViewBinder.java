/*
 * Fills the three view fields of a CouponsActivity by looking up each required view by id in the
 * source and casting it to the field's type. The quoted field names appear in the error raised
 * when a view is missing, and unbind sets the same three fields back to null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class CouponsActivity$$ViewBinder<T extends CouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupons_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.coupons_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_coupons, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_coupons, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
