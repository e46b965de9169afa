/*
 * Fills an author page holder's avatar, name and intro fields from views found under the given
 * source, in that order, and unbind nulls the same three fields.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleAuthorHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticleAuthorHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, with the quoted field name in the message, if the layout lacks the id or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.page_author_header, "field 'header'");
    target.header = finder.castView(view, R.id.page_author_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.page_author_name, "field 'name'");
    target.name = finder.castView(view, R.id.page_author_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.page_author_intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.page_author_intro, "field 'intro'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.name = null;
    target.intro = null;
  }
}
