/*
 * Fills the history text view and the divider image of a search-history row, failing with the
 * quoted field name if either id is missing, and nulls both fields in unbind. The divider field is
 * an ImageView, so the view under that id must be castable to one.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class SearchHistoryWordsListAdapter$ViewHolder$$ViewBinder<T extends SearchHistoryWordsListAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_history_list_text, "field 'text'");
    target.text = finder.castView(view, R.id.search_history_list_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.search_history_list_divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.search_history_list_divider, "field 'divider'");
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.divider = null;
  }
}
