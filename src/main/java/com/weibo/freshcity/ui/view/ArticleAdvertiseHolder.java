/*
 * Card holder for an advert with icon, title and description. Its constructor inflates the advert
 * layout into the holder's view and binds the four fields to it.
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

class ArticleAdvertiseHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_advertise_layout) LinearLayout layout;
  @Bind(R.id.card_advertise_icon) ImageView image;
  @Bind(R.id.card_advertise_title) TextView title;
  @Bind(R.id.card_advertise_desc) TextView des;

  ArticleAdvertiseHolder(final ArticleCardLayout parent, final Context context) {
    super(parent, context);

    parentLayout = parent;
    // Uses the parent's inflater, which the ArticleCardLayout constructor sets, so the parent must
    // be fully constructed first.
    final LayoutInflater inflater = parentLayout.inflater;
    final View advertise = inflater.inflate(R.layout.vw_article_card_advertise, this.view, true);
    ButterKnife.bind(this, advertise);
  }
}
