/*
 * Binds the video page's cover image, play button and caption views to the holder by id, and
 * unbind nulls all three.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleVideoHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticleVideoHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_video_image, "field 'image'");
    target.image = finder.castView(view, R.id.page_video_image, "field 'image'");
    // The play button is cast to the holder's ImageView field; a missing id or another view type
    // throws with the field name.
    view = finder.findRequiredView(source, R.id.page_video_button, "field 'button'");
    target.button = finder.castView(view, R.id.page_video_button, "field 'button'");
    view = finder.findRequiredView(source, R.id.page_video_text, "field 'text'");
    target.text = finder.castView(view, R.id.page_video_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.button = null;
    target.text = null;
  }
}
