/*
 * Binds the swipe-to-refresh container and the load-more list of ShopHuodongListActivity by id,
 * casting each to its concrete widget type, with no click listeners; unbind nulls both fields.
 */
package com.weibo.freshcity.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.LoadMoreListView;

/*
 * Generated code from Butter Knife. Do not modify!
 */
public class ShopHuodongListActivity$$ViewBinder<T extends com.weibo.freshcity.ui.activity.ShopHuodongListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are required, and a layout missing either one makes findRequiredView throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = (LoadMoreListView) finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
