/*
 * Binds the name, price, checkbox and divider views of a ProductSpecsAdapter.ViewHolder to a row
 * and clears them on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProductSpecsAdapter$ViewHolder_ViewBinding<T extends ProductSpecsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSpecsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // checkbox and line are plain View fields, so they are found without a type check; a missing
    // id still throws.
    target.checkbox = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPrice = null;
    target.checkbox = null;
    target.line = null;

    this.target = null;
  }
}
