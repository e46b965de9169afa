/*
 * Keeps the two-slot views of one thank-you row as three parallel lists. Unlike the article
 * holders, the constructor does not tag the view; ArticleThankUserAdapter sets the tag itself.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

import java.util.List;

class ArticleThankUserAdapter$ViewHolder {
  final ArticleThankUserAdapter adapter;

  @Bind({R.id.article_thank_user_1, R.id.article_thank_user_2}) List<View> layouts;
  @Bind({R.id.article_thank_user_photo_1, R.id.article_thank_user_photo_2}) List<CircleImageView> photos;
  @Bind({R.id.article_thank_user_name_1, R.id.article_thank_user_name_2}) List<TextView> names;

  public ArticleThankUserAdapter$ViewHolder(ArticleThankUserAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
  }
}
