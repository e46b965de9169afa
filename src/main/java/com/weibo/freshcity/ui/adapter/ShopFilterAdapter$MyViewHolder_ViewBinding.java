/*
 * Binds the text view of a shop-filter chip to a MyViewHolder through ButterKnife. The constructor
 * resolves the required id as a TextView, and unbind clears the field and target, throwing if
 * called again.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ShopFilterAdapter$MyViewHolder_ViewBinding<T extends ShopFilterAdapter.MyViewHolder> implements Unbinder {

  protected T target;

  /**
   * item_shop_filter_tv must be a TextView in the chip layout or the required lookup fails.
   */
  @UiThread
  public ShopFilterAdapter$MyViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.textView = Utils
        .findRequiredViewAsType(view, R.id.item_shop_filter_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.textView = null;
  }
}
