/*
 * Populates tvTitle and tvContent of a ProductMenuOrSpecAdapter.ViewHolder from a row view and
 * nulls both fields on unbind.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProductMenuOrSpecAdapter$ViewHolder_ViewBinding<T extends ProductMenuOrSpecAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductMenuOrSpecAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These ids must exist in whichever layout the adapter inflated; otherwise the lookup throws
    // and names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_menu_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;

    this.target = null;
  }
}
