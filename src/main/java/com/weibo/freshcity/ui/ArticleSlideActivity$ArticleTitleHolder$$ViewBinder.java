/*
 * Binds the title page's background image, title and counts views to the holder by id in that
 * order, and unbind sets all three to null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleTitleHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticleTitleHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, quoting the field name, when the id is missing or the view does not
    // match the field's type.
    view = finder.findRequiredView(source, R.id.page_title_image, "field 'image'");
    target.image = finder.castView(view, R.id.page_title_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.page_title, "field 'title'");
    target.title = finder.castView(view, R.id.page_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.page_title_count, "field 'count'");
    target.count = finder.castView(view, R.id.page_title_count, "field 'count'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.count = null;
  }
}
