/*
 * Caches the views of one compact article row. The constructor binds the fields from the row and
 * stores the holder as the row's tag, so ArticleListAdapter can fetch it back when a view is
 * reused.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class ArticleListAdapter$ArticleViewHolder {
  final ArticleListAdapter adapter;

  @Bind(R.id.collect_image) ImageView image;
  @Bind(R.id.collect_title) TextView title;
  @Bind(R.id.collect_shop) TextView shop;
  @Bind(R.id.collect_address) TextView address;
  @Bind(R.id.collect_distance) TextView distance;
  @Bind(R.id.collect_time_attribute) TextView time_attribute;
  @Bind(R.id.collect_time_attribute_layout) LinearLayout time_layout;


  protected ArticleListAdapter$ArticleViewHolder(ArticleListAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
    view.setTag(this);
  }

}
