/*
 * Card holder for an article link. The constructor inflates the link layout into the holder's view
 * using the parent's inflater, then binds the container, which receives the click listener, and
 * the text view.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleLinkHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_link_layout) RelativeLayout layout;
  @Bind(R.id.card_link_text) TextView text;

  ArticleLinkHolder(final ArticleCardLayout parent, final Context context) {
    super(parent, context);

    parentLayout = parent;
    final LayoutInflater inflater = parentLayout.inflater;
    final View articleLink = inflater.inflate(R.layout.vw_article_card_link, this.view, true);
    ButterKnife.bind(this, articleLink);
  }
}
