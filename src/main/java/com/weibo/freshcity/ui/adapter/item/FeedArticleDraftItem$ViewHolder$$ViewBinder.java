/*
 * Binds FeedArticleDraftItem$ViewHolder on top of the base feed binder. Both a overloads cast the
 * target and delegate to bindFields, which lets the base binder set the shared fields and then
 * adds articleLayout.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class FeedArticleDraftItem$ViewHolder$$ViewBinder<T extends FeedArticleDraftItem$ViewHolder> extends FeedBaseItem$ViewHolder$$ViewBinder {
  @Override
  protected final FeedBaseUnbinder createUnbinder(FeedBaseItem$ViewHolder target) {
    FeedArticleDraftItem$ViewHolder typedTarget = (FeedArticleDraftItem$ViewHolder) target;
    return new FeedArticleDraftUnbinder<>(typedTarget);
  }

  private Unbinder bindFields(butterknife.a.c_2 finder,
      T target, Object source) {
    // The cast needs the base result to be a FeedArticleDraftUnbinder, or a ClassCastException is
    // thrown.
    FeedArticleDraftUnbinder unbinder = (FeedArticleDraftUnbinder) super.a(finder, target, source);
    target.articleLayout = (View) finder.a(source, R.id.article_list_layout, "field 'articleLayout'");
    return unbinder;
  }

  @Override
  public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
    return bindFields(finder, (T) (FeedArticleDraftItem$ViewHolder) target, source);
  }

  @Override
  public final Unbinder a(butterknife.a.c_2 finder, FeedBaseItem$ViewHolder target,
      Object source) {
    return bindFields(finder, (T) (FeedArticleDraftItem$ViewHolder) target, source);
  }
}
