/*
 * Card holder for an image advert, holding only a layout, an icon and a title. The constructor
 * inflates the image advert layout into the holder's view and binds those fields to it.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleAdvertiseImageHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_advertise_layout) LinearLayout layout;
  @Bind(R.id.card_advertise_icon) ImageView image;
  @Bind(R.id.card_advertise_title) TextView title;

  ArticleAdvertiseImageHolder(final ArticleCardLayout parent, final Context context) {
    super(parent, context);

    parentLayout = parent;
    final LayoutInflater inflater = parentLayout.inflater;
    // With attachToRoot true, inflate returns this.view itself, so binding searches the whole
    // holder view.
    final View advertise = inflater.inflate(R.layout.vw_article_card_advertise_image, this.view, true);
    ButterKnife.bind(this, advertise);
  }
}
