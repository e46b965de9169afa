/*
 * Binds the three text views of the point-of-interest block to a LayoutPoiHolder by id and type,
 * and clears them again on unbind. unbind nulls the target last, so a second call throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProductDetailActivity$LayoutPoiHolder_ViewBinding<T extends ProductDetailActivity.LayoutPoiHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailActivity$LayoutPoiHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing from the inflated view.
    target.mTvPoiName = Utils.findRequiredViewAsType(source, R.id.tv_poi_name, "field 'mTvPoiName'", TextView.class);
    target.mTvPoiCall = Utils.findRequiredViewAsType(source, R.id.tv_poi_call, "field 'mTvPoiCall'", TextView.class);
    target.mTvPoiAddress = Utils.findRequiredViewAsType(source, R.id.tv_poi_address, "field 'mTvPoiAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPoiName = null;
    target.mTvPoiCall = null;
    target.mTvPoiAddress = null;

    this.target = null;
  }
}
