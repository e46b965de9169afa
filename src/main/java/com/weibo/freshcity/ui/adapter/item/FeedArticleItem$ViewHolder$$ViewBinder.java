/*
 * Binds FeedArticleItem$ViewHolder by extending the base feed binder. Each a overload casts the
 * target and calls bindFields, which runs the base binding first and then sets articleLayout from
 * source.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class FeedArticleItem$ViewHolder$$ViewBinder<T extends FeedArticleItem$ViewHolder> extends FeedBaseItem$ViewHolder$$ViewBinder {
  @Override
  protected final FeedBaseUnbinder createUnbinder(FeedBaseItem$ViewHolder target) {
    FeedArticleItem$ViewHolder typedTarget = (FeedArticleItem$ViewHolder) target;
    return new FeedArticleUnbinder<>(typedTarget);
  }

  private Unbinder bindFields(butterknife.a.c_2 finder,
      T target, Object source) {
    // Throws ClassCastException unless the base binding returns a FeedArticleUnbinder.
    FeedArticleUnbinder unbinder = (FeedArticleUnbinder) super.a(finder, target, source);
    target.articleLayout = (View) finder.a(source, R.id.article_list_layout, "field 'articleLayout'");
    return unbinder;
  }

  @Override
  public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
    return bindFields(finder, (T) (FeedArticleItem$ViewHolder) target, source);
  }

  @Override
  public final Unbinder a(butterknife.a.c_2 finder, FeedBaseItem$ViewHolder target,
      Object source) {
    return bindFields(finder, (T) (FeedArticleItem$ViewHolder) target, source);
  }
}
