/*
 * Binds HistoryFragment's swipe-refresh container and load-more list from the layout by resource
 * id; reset nulls both fields so no view reference outlives the fragment's views.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.LoadMoreListView;

public class HistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weibo.freshcity.ui.fragment.HistoryFragment target, Object source) {
    View view;
    // The swipe layout id is the same one FindFragment binds, so both layouts must define it.
    view = finder.findRequiredView(source, R.id.history_list_pull_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.history_list, "field 'mListView'");
    target.mListView = (LoadMoreListView) view;
  }

  public static void reset(com.weibo.freshcity.ui.fragment.HistoryFragment target) {
    target.mSwipeLayout = null;
    target.mListView = null;
  }
}
