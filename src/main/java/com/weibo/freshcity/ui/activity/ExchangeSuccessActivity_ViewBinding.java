/*
 * Binds ExchangeSuccessActivity's four views by id and wires the see-coupon button to its onClick
 * through a debounced listener; unbind nulls the fields, removes that listener and throws on a
 * second call.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ExchangeSuccessActivity_ViewBinding<T extends ExchangeSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View seeCouponClickView;

  @UiThread
  public ExchangeSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layout_title, "field 'mLayoutTitle'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'mTvSpec'", TextView.class);
    View view;
    // The same view is stored both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_see_coupon, "field 'mBtnSeeCoupon' and method 'onClick'");
    target.mBtnSeeCoupon = view;
    seeCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null once unbind has run, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutTitle = null;
    target.mTvTitle = null;
    target.mTvSpec = null;
    target.mBtnSeeCoupon = null;

    seeCouponClickView.setOnClickListener(null);
    seeCouponClickView = null;

    this.target = null;
  }
}
