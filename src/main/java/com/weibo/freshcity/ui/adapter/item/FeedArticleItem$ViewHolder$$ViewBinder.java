package com.weibo.freshcity.ui.adapter.item;

import android.view.View;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

/**
 * Adds articleLayout to the base binding. Both overloads of bind route to bindFields.
 */
public class FeedArticleItem$ViewHolder$$ViewBinder<T extends FeedArticleItem$ViewHolder> extends FeedBaseItem$ViewHolder$$ViewBinder {
  @Override
  protected final FeedBaseUnbinder createUnbinder(FeedBaseItem$ViewHolder target) {
    FeedArticleItem$ViewHolder typedTarget = (FeedArticleItem$ViewHolder) target;
    return new FeedArticleUnbinder<>(typedTarget);
  }

  private Unbinder bindFields(butterknife.internal.Finder finder,
      T target, Object source) {
    // Base fields come first. The cast relies on super.bind returning what createUnbinder builds.
    FeedArticleUnbinder unbinder = (FeedArticleUnbinder) super.bind(finder, target, source);
    target.articleLayout = (View) finder.findRequiredView(source, R.id.article_list_layout, "field 'articleLayout'");
    return unbinder;
  }

  @Override
  public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
    return bindFields(finder, (T) (FeedArticleItem$ViewHolder) target, source);
  }

  @Override
  public final Unbinder bind(butterknife.internal.Finder finder, FeedBaseItem$ViewHolder target,
      Object source) {
    return bindFields(finder, (T) (FeedArticleItem$ViewHolder) target, source);
  }

  /** Adds articleLayout to the shared fields cleared by unbind. */
  static final class FeedArticleUnbinder<T extends FeedArticleItem$ViewHolder> extends FeedBaseUnbinder<T> {
    FeedArticleUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.articleLayout = null;
    }
  }
}
