/*
 * Holds the seven views of one article row in the search results, so they are looked up once per
 * inflated view. The constructor has ButterKnife fill the annotated fields from view. It then
 * stores itself as the view's tag so a recycled row can hand back its holder.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class SearchResultAdapter$ArticleViewHolder {
  @Bind(R.id.collect_image) ImageView image;

  @Bind(R.id.collect_title) TextView title;

  @Bind(R.id.collect_shop) TextView shop;

  @Bind(R.id.collect_address) TextView address;

  @Bind(R.id.collect_distance) TextView distance;

  @Bind(R.id.collect_time_attribute) TextView time_attribute;

  @Bind(R.id.collect_time_attribute_layout) LinearLayout time_layout;

  protected SearchResultAdapter$ArticleViewHolder(final SearchResultAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(SearchResultAdapter$ArticleViewHolder.this, view);
    view.setTag(SearchResultAdapter$ArticleViewHolder.this);
  }

  final SearchResultAdapter adapter;
}
