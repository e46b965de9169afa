/*
 * Looks up the slide screen's pager and page counter views by id and stores them in the activity's
 * fields; unbind sets both fields back to null.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is missing; castView throws when the
    // view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.article_slide_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.article_slide_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.article_slide_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.article_slide_title, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTitle = null;
  }
}
