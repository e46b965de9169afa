/*
 * Caches the image, title, subtitle, date and divider views of one subject row in the search
 * results. Its constructor binds them through ButterKnife and then sets itself as the row view's
 * tag, replacing any earlier tag.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class SearchResultAdapter$SubjectViewHolder {
  @Bind(R.id.search_child_image) ImageView imageView;

  @Bind(R.id.search_child_title) TextView titleView;

  @Bind(R.id.search_child_sub_title) TextView subTitleView;

  @Bind(R.id.search_child_date) TextView dateView;

  @Bind(R.id.search_child_divider) View topDivider;

  protected SearchResultAdapter$SubjectViewHolder(final SearchResultAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(SearchResultAdapter$SubjectViewHolder.this, view);
    view.setTag(SearchResultAdapter$SubjectViewHolder.this);
  }

  final SearchResultAdapter adapter;
}
