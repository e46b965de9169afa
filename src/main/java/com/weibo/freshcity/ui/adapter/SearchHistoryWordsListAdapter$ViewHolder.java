/*
 * Holds the text and divider views of one search-history row, bound through ButterKnife.bind.
 * Unlike the other holders, it does not tag the row itself; SearchHistoryWordsListAdapter.getView
 * sets the tag after construction.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class SearchHistoryWordsListAdapter$ViewHolder {
  @Bind(R.id.search_history_list_text) TextView text;
  @Bind(R.id.search_history_list_divider) ImageView divider;
  final SearchHistoryWordsListAdapter adapter;

  public SearchHistoryWordsListAdapter$ViewHolder(SearchHistoryWordsListAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
  }
}
