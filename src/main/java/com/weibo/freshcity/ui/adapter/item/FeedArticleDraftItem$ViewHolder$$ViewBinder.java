package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

/**
 * Adds articleLayout to the base binding. Both overloads of bind route to bindFields, so either entry
 * point binds the same fields.
 */
public class FeedArticleDraftItem$ViewHolder$$ViewBinder<T extends FeedArticleDraftItem$ViewHolder> extends FeedBaseItem$ViewHolder$$ViewBinder {
  @Override
  protected final FeedBaseUnbinder createUnbinder(FeedBaseItem$ViewHolder target) {
    FeedArticleDraftItem$ViewHolder typedTarget = (FeedArticleDraftItem$ViewHolder) target;
    return new FeedArticleDraftUnbinder<>(typedTarget);
  }

  private Unbinder bindFields(butterknife.internal.Finder finder,
      T target, Object source) {
    // Base fields are bound first. The cast holds only if super.bind returns the object made by
    // createUnbinder above.
    FeedArticleDraftUnbinder unbinder = (FeedArticleDraftUnbinder) super.bind(finder, target, source);
    target.articleLayout = (View) finder.findRequiredView(source, R.id.article_list_layout, "field 'articleLayout'");
    return unbinder;
  }

  @Override
  public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return bindFields(finder, (T) (FeedArticleDraftItem$ViewHolder) target, source);
  }

  @Override
  public final Unbinder bind(butterknife.internal.Finder finder, FeedBaseItem$ViewHolder target,
      Object source) {
    return bindFields(finder, (T) (FeedArticleDraftItem$ViewHolder) target, source);
  }

  /** Adds articleLayout to the shared fields cleared by unbind. */
  static final class FeedArticleDraftUnbinder<T extends FeedArticleDraftItem$ViewHolder> extends FeedBaseUnbinder<T> {
    FeedArticleDraftUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.articleLayout = null;
    }
  }
}
