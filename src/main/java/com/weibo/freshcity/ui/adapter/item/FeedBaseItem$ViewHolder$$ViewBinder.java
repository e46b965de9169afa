package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.weibo.freshcity.R;

/**
 * Binds the views shared by the feed rows of item_feed_article. Subclasses bind their own views after
 * these and return the unbinder that createUnbinder builds.
 */
public class FeedBaseItem$ViewHolder$$ViewBinder<T extends FeedBaseItem$ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FeedBaseUnbinder unbinder = createUnbinder(target);
    target.authorTime = (TextView) finder.findRequiredView(source, R.id.feed_author_time, "field 'authorTime'");
    target.failLayout = (View) finder.findRequiredView(source, R.id.feed_fail_layout, "field 'failLayout'");
    target.retry = (TextView) finder.findRequiredView(source, R.id.feed_retry, "field 'retry'");
    target.delete = (TextView) finder.findRequiredView(source, R.id.feed_delete, "field 'delete'");
    target.praiseLayout = (View) finder.findRequiredView(source, R.id.feed_praise_layout, "field 'praiseLayout'");
    target.praiseText = (TextView) finder.findRequiredView(source, R.id.feed_praise, "field 'praiseText'");
    target.commentText = (TextView) finder.findRequiredView(source, R.id.feed_comment, "field 'commentText'");
    target.divider = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    return unbinder;
  }

  protected FeedBaseUnbinder createUnbinder(FeedBaseItem$ViewHolder target) {
    return new FeedBaseUnbinder<>(target);
  }

  /** Clears the shared fields; subclasses add their own in unbind(T). A second unbind throws. */
  protected static class FeedBaseUnbinder<T extends FeedBaseItem$ViewHolder> implements Unbinder {
    private T target;

    protected FeedBaseUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.authorTime = null;
      target.failLayout = null;
      target.retry = null;
      target.delete = null;
      target.praiseLayout = null;
      target.praiseText = null;
      target.commentText = null;
      target.divider = null;
    }
  }
}
