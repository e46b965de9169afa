package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;

public class ArticleCommentItem$ViewHolder$$ViewBinder<T extends ArticleCommentItem$ViewHolder> implements butterknife.internal.ViewBinder {
  @Override
  public final Unbinder bind(butterknife.internal.Finder finder, Object source, Object view) {
    ArticleCommentItem$ViewHolder target = (ArticleCommentItem$ViewHolder) source;
    // The unbinder is created before any field is set and is returned at the end.
    ArticleCommentUnbinder unbinder = new ArticleCommentUnbinder<>(target);
    target.image = (CircleImageView) ((View) finder.findRequiredView(view, R.id.comment_author_header, "field 'image'"));
    target.name = (TextView) ((View) finder.findRequiredView(view, R.id.user_name, "field 'name'"));
    target.time = (TextView) ((View) finder.findRequiredView(view, R.id.create_time, "field 'time'"));
    target.content = (TextView) ((View) finder.findRequiredView(view, R.id.comment_content, "field 'content'"));
    target.divider = (ImageView) ((View) finder.findRequiredView(view, R.id.comment_divider, "field 'divider'"));
    target.count = (TextView) ((View) finder.findRequiredView(view, R.id.floor_count, "field 'count'"));
    return unbinder;
  }

  /** Clears the fields that bind set; a second unbind throws. */
  static final class ArticleCommentUnbinder<T extends ArticleCommentItem$ViewHolder> implements Unbinder {
    private T target;

    ArticleCommentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.image = null;
      target.name = null;
      target.time = null;
      target.content = null;
      target.divider = null;
      target.count = null;
      target = null;
    }
  }
}
