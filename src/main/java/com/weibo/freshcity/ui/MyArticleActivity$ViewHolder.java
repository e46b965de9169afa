/*
 * Holds the list header of the article page. The constructor inflates the header layout and binds
 * its views. The activity then adds rootView to the list and fills the fields with user data,
 * badge data and the article count.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.widget.CircleImageView;

class MyArticleActivity$ViewHolder {

  @Bind(R.id.myarticle_header_layout) View headerLayout; //总的层布局

  @Bind(R.id.myarticle_background_view) ImageView background; //背景图片

  /**
   * Root of the inflated header; it carries no binding annotation, so binding leaves it untouched.
   */
  View rootView;

  @Bind(R.id.myarticle_header) CircleImageView header; //头像

  @Bind(R.id.myarticle_vip) ImageView vip; //认证小图标

  @Bind(R.id.myarticle_name) TextView name; //名称

  @Bind(R.id.myarticle_des) TextView des; //认证说明

  @Bind(R.id.myarticle_tag) ImageView tag;

  @Bind(R.id.myarticle_intro) TextView intro; //介绍

  @Bind(R.id.myarticle_weibo) TextView weibo; //微博入口

  @Bind(R.id.myarticle_empty) TextView emptyView; //空View

  @Bind(R.id.myarticle_count) CardTitle count; //文章条数

  MyArticleActivity$ViewHolder(Context context) {
    // Inflated with no parent, so the list supplies layout parameters when the root is added as a
    // header view.
    rootView = View.inflate(context, R.layout.vw_myarticle_header, null);
    ButterKnife.bind(this, rootView);
  }
}
