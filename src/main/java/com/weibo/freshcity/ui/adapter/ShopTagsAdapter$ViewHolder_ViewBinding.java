/*
 * Fills the text field of a ShopTagsAdapter.ViewHolder from the shop_tags_item view inside source.
 * unbind clears the field again.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ShopTagsAdapter$ViewHolder_ViewBinding<T extends ShopTagsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopTagsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails right here.
    target.text = Utils.findRequiredViewAsType(source, R.id.shop_tags_item, "field 'text'", TextView.class);
  }

  /**
   * Nulls the field and drops the target, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;

    this.target = null;
  }
}
