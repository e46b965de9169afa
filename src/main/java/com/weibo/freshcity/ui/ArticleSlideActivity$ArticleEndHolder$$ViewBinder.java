/*
 * Binds the end page's favorite, share, praise and comment views to the holder's fields by id, and
 * unbind sets all four back to null so the holder keeps no views.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import com.weibo.freshcity.R;

public class ArticleSlideActivity$ArticleEndHolder$$ViewBinder<T extends com.weibo.freshcity.ui.ArticleSlideActivity$ArticleEndHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type stops binding with an error that names the field in
    // quotes.
    view = finder.findRequiredView(source, R.id.page_end_favorite, "field 'favorite'");
    target.favorite = finder.castView(view, R.id.page_end_favorite, "field 'favorite'");
    view = finder.findRequiredView(source, R.id.page_end_share, "field 'share'");
    target.share = finder.castView(view, R.id.page_end_share, "field 'share'");
    view = finder.findRequiredView(source, R.id.page_end_praise, "field 'praiseButton'");
    target.praiseButton = finder.castView(view, R.id.page_end_praise, "field 'praiseButton'");
    view = finder.findRequiredView(source, R.id.page_end_comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.page_end_comment, "field 'comment'");
  }

  @Override public void unbind(T target) {
    target.favorite = null;
    target.share = null;
    target.praiseButton = null;
    target.comment = null;
  }
}
