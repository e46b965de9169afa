/*
 * Holder for the shop title card, which has a title and an optional description line. The
 * constructor inflates the shop title layout into the holder's view and binds the three fields.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleShopTitleHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_title_layout) LinearLayout layout;
  @Bind(R.id.card_title) TextView title;
  @Bind(R.id.card_title_des) TextView des;
  ArticleShopTitleHolder(final ArticleCardLayout parent,final Context context) {
    super(parent, context);
    parentLayout = parent;

    // Relies on the parent's inflater already being set, as the ArticleCardLayout constructor
    // does.
    final LayoutInflater inflater = parentLayout.inflater;
    final View shopTitle = inflater.inflate(R.layout.vw_article_card_shop_title, this.view, true);
    ButterKnife.bind(this, shopTitle);
  }
}
