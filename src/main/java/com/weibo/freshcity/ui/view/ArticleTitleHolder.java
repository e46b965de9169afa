/*
 * Card holder for titles after the first. The constructor inflates the title layout into the
 * holder's view and binds the CardTitle view through which the text is set.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ArticleTitleHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_title) CardTitle title;

  ArticleTitleHolder(final ArticleCardLayout parent, final Context context) {
    super(parent, context);
    parentLayout = parent;

    final LayoutInflater inflater = parentLayout.inflater;
    final View articleTitle = inflater.inflate(R.layout.vw_article_card_title, this.view, true);
    ButterKnife.bind(this, articleTitle);
  }
}
