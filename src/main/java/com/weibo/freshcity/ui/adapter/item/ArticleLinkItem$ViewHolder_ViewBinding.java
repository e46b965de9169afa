/*
 * Looks up the two views an ArticleLinkItem.ViewHolder needs in a row view, stores them on the
 * holder, and later clears them. It must run before the holder's fields are read.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ArticleLinkItem$ViewHolder_ViewBinding<T extends ArticleLinkItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleLinkItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife fails here if no view has this id or the view has another type. The quoted field
    // name labels that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.card_link_layout, "field 'layout'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.card_link_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Each binding is released once. After the first unbind the target is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.text = null;

    this.target = null;
  }
}
