/*
 * Binds the single tvContent field of a ProductTextAdapter.ViewHolder to the row's tv_content view
 * and nulls it on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProductTextAdapter$ViewHolder_ViewBinding<T extends ProductTextAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductTextAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the row has no TextView with this id.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;

    this.target = null;
  }
}
