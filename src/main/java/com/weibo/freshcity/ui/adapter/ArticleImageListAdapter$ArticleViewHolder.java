/*
 * Holds the views of one article image row so a reused row can be refilled without looking them up
 * again. The constructor binds the fields from the row and stores the holder as the row's tag,
 * which is where ArticleImageListAdapter reads it back.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.PraiseButton;

public class ArticleImageListAdapter$ArticleViewHolder {
  @Bind(R.id.article_image) ImageView  article_image;
  @Bind(R.id.article_title) TextView   title;

  @Bind(R.id.article_sub_title) TextView subTitle;

  @Bind(R.id.article_praise_button) PraiseButton praiseButton;

  @Bind(R.id.article_time_attribute) TextView                timeAttribute;

  @Bind(R.id.article_activity_tag) ImageView             activityTag;

  @Bind(R.id.article_video) ImageView video;

  public ArticleImageListAdapter$ArticleViewHolder(View view) {
    ButterKnife.bind(this, view);
    view.setTag(this);
  }
}
