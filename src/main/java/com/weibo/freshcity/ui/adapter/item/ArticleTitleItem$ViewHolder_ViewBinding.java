/*
 * Binds the tv_title view of an ArticleTitleItem.ViewHolder from a row view. unbind clears it so
 * the holder no longer refers to the view.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ArticleTitleItem$ViewHolder_ViewBinding<T extends ArticleTitleItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleTitleItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
