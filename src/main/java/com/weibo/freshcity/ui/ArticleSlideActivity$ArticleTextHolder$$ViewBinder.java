/*
 * Binds the text page's single text view to the holder's text field, throwing with the field name
 * if it is missing or of another type, and nulls it on unbind.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleTextHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticleTextHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_text, "field 'text'");
    target.text = finder.castView(view, R.id.page_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
