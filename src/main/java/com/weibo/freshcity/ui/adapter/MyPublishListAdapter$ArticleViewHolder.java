/*
 * Holds the seven views of one article row shown by MyPublishListAdapter. The constructor fills
 * them through ButterKnife.bind and then stores the holder as the row's tag. getView checks that
 * tag with instanceof to decide whether a recycled row can be reused for an article.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class MyPublishListAdapter$ArticleViewHolder {
  @Bind(R.id.collect_article_icon) ImageView icon;
  @Bind(R.id.collect_article_name) TextView name;
  @Bind(R.id.collect_article_address) TextView address;
  @Bind(R.id.collect_article_distance) TextView distance;
  @Bind(R.id.collect_article_describe) TextView describe;
  @Bind(R.id.collect_article_title) TextView title;
  @Bind(R.id.collect_article_image) ImageView image;
  final MyPublishListAdapter adapter;

  MyPublishListAdapter$ArticleViewHolder(MyPublishListAdapter adapter, View itemView) {
    this.adapter = adapter;
    ButterKnife.bind(this, itemView);
    itemView.setTag(this);
  }
}
