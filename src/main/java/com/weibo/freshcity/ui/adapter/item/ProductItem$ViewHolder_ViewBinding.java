/*
 * Connects a ProductItem.ViewHolder to its row layout. The constructor looks up each view in
 * source by id and stores it in the matching holder field, checked against the field's widget
 * type. unbind later clears those fields and drops the target. A missing id makes the lookup fail
 * at construction rather than leaving a null field.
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

public class ProductItem$ViewHolder_ViewBinding<T extends ProductItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.sale_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.sale_title, "field 'title'", TextView.class);
    target.priceNow = Utils.findRequiredViewAsType(source, R.id.sale_now, "field 'priceNow'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.sale_old, "field 'priceOld'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_sale_time, "field 'time'", TextView.class);
    target.saleAllIcon = Utils.findRequiredViewAsType(source, R.id.sale_all_icon, "field 'saleAllIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.priceNow = null;
    target.priceOld = null;
    target.time = null;
    target.saleAllIcon = null;

    this.target = null;
  }
}
