/*
 * Fills a CollectFragment's swipe layout, list and empty-state stub from views found by id in the
 * source, casting each to its field's type. unbind nulls all three so the fragment holds no views
 * once they are released.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.LoadMoreListView;

public class CollectFragment$$ViewBinder<T extends CollectFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_list_pull_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.collect_list_pull_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.collect_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.collect_list, "field 'mListView'");
    // The empty view is a ViewStub, so it is cast like the other two fields and not assigned as a
    // plain View.
    view = finder.findRequiredView(source, R.id.collect_list_empty, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.collect_list_empty, "field 'mEmptyView'");
  }

  @Override public void unbind(T target) {
    target.mSwipeLayout = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
