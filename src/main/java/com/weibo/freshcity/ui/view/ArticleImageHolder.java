/*
 * Card holder for an article image with a caption. The constructor inflates the image layout into
 * the holder's view through the parent's inflater and binds the two fields, which
 * ArticleCardLayout then sizes, loads and fills.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleImageHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_image) ImageView image;
  @Bind(R.id.card_image_text) TextView text;

  ArticleImageHolder(final ArticleCardLayout parent, final Context context) {
    super(parent, context);

    parentLayout = parent;
    final LayoutInflater inflater = parentLayout.inflater;
    final View articleImage = inflater.inflate(R.layout.vw_article_card_image, this.view, true);
    ButterKnife.bind(this, articleImage);
  }
}
