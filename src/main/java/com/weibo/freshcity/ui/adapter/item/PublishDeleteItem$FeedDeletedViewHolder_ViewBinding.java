/*
 * Connects a PublishDeleteItem.FeedDeletedViewHolder to the deleted-feed row layout. The
 * constructor finds each view in source by id and stores it in the holder, and unbind nulls every
 * field and releases the target. The button, bottom line and divider are kept as plain views; the
 * rest are checked against their widget types.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class PublishDeleteItem$FeedDeletedViewHolder_ViewBinding<T extends PublishDeleteItem.FeedDeletedViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishDeleteItem$FeedDeletedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.button = Utils.findRequiredView(source, R.id.feed_delete_button, "field 'button'");
    target.info = Utils.findRequiredViewAsType(source, R.id.feed_delete_info, "field 'info'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.checkRule = Utils.findRequiredViewAsType(source, R.id.tv_check_rule, "field 'checkRule'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null at its
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;
    target.info = null;
    target.title = null;
    target.img = null;
    target.checkRule = null;
    target.bottomLine = null;
    target.divider = null;

    this.target = null;
  }
}
