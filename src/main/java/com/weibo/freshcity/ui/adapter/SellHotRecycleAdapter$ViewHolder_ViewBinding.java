/*
 * Binds the single sale_layout view of a hot-sale row into the holder's sellLayout field, and sets
 * it back to null on unbind. The holder's constructor reads children of sellLayout right after
 * ButterKnife.bind, so it depends on this lookup. A second unbind throws.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class SellHotRecycleAdapter$ViewHolder_ViewBinding<T extends SellHotRecycleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SellHotRecycleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.sellLayout = Utils.findRequiredViewAsType(source, R.id.sale_layout, "field 'sellLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sellLayout = null;

    this.target = null;
  }
}
