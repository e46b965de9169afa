/*
 * Card holder for an article video. The constructor inflates the video layout into the holder's
 * view and binds the preview image, the caption, and the button that ArticleCardLayout gives the
 * play handler.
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

class ArticleVideoHolder extends BaseCardHolder {
  final ArticleCardLayout parentLayout;
  @Bind(R.id.card_video_image) ImageView image;
  @Bind(R.id.card_video_button) ImageView button;
  @Bind(R.id.card_video_text) TextView text;

  ArticleVideoHolder(final ArticleCardLayout parent, final Context context) {
    super(parent, context);

    parentLayout = parent;
    final LayoutInflater inflater = parentLayout.inflater;
    final View articleVideo = inflater.inflate(R.layout.vw_article_card_video, this.view, true);
    ButterKnife.bind(this, articleVideo);
  }
}
