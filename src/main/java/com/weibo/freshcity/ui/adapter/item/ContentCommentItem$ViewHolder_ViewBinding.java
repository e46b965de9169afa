/*
 * Connects the six views of a comment row to ContentCommentItem.ViewHolder. The constructor finds
 * each view by id in the given root and casts it to the field's type, failing if an id is missing.
 * unbind nulls every field and drops the target, so a second unbind throws.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.CircleImageView;
import butterknife.internal.Utils;

public class ContentCommentItem$ViewHolder_ViewBinding<T extends ContentCommentItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ContentCommentItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order, so when several ids are missing the first one here is the one
    // reported.
    target.image = Utils.findRequiredViewAsType(source, R.id.comment_author_header, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'content'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.comment_divider, "field 'divider'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.floor_count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a double unbind fails with an exception instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.divider = null;
    target.count = null;

    this.target = null;
  }
}
