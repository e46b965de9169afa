/*
 * Binds an image page's zoomable photo, caption and progress views to the holder by id, and unbind
 * nulls all three.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleImageHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticleImageHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.page_image, "field 'image'");
    target.image = finder.castView(view, R.id.page_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.page_image_text, "field 'text'");
    target.text = finder.castView(view, R.id.page_image_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.page_image_progress, "field 'progress'");
    // progress is a plain View field, so the found view is stored without the castView step the
    // other two fields use.
    target.progress = view;
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.text = null;
    target.progress = null;
  }
}
