/*
 * Card holder for a paragraph of article text. The constructor inflates the text layout into the
 * holder's view and binds the one TextView that ArticleCardLayout fills.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleTextHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_text) TextView text;

  ArticleTextHolder(final ArticleCardLayout parent, final Context context) {
    super(parent, context);
    parentLayout = parent;

    final LayoutInflater inflater = parentLayout.inflater;
    final View articleText = inflater.inflate(R.layout.vw_article_card_text, this.view, true);
    ButterKnife.bind(this, articleText);
  }
}
