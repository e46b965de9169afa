/*
 * Binds a CollectFragmentNew's swipe layout, recycler view and empty view by id from the source,
 * and clears all three on unbind.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.recycle.RecycleView;

public class CollectFragmentNew$$ViewBinder<T extends CollectFragmentNew> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_list_pull_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.collect_list_pull_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.collect_list, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.collect_list, "field 'mRecycleView'");
    // The empty view field is a plain View, so the found view is assigned without a cast; a
    // missing id still fails inside findRequiredView.
    view = finder.findRequiredView(source, R.id.collect_list_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.mSwipeLayout = null;
    target.mRecycleView = null;
    target.mEmptyView = null;
  }
}
