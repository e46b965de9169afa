/*
 * Connects ExchangeSubmitActivity to its layout. The constructor looks up each required view by
 * id, assigns it to the activity's fields, and attaches debounced click listeners that call
 * onAddressClick, onAddressEmptyClick and onSubmitClick. The clickable views are also kept here so
 * unbind can detach their listeners. unbind clears every field and listener and may run only once;
 * a second call throws.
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

public class ExchangeSubmitActivity_ViewBinding<T extends ExchangeSubmitActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove its listener; it is the same view as target.mAddressLayout.
   */
  private View addressClickView;

  private View addressEmptyClickView;

  private View submitClickView;

  @UiThread
  public ExchangeSubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'onAddressClick'");
    target.mAddressLayout = view;
    addressClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap on submit does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    view = Utils.findRequiredView(source, R.id.address_empty_layout, "field 'mAddressEmptyLayout' and method 'onAddressEmptyClick'");
    target.mAddressEmptyLayout = view;
    addressEmptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressEmptyClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mPoint'", TextView.class);
    target.mTotalPoint = Utils.findRequiredViewAsType(source, R.id.tv_total_point, "field 'mTotalPoint'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerCall = Utils.findRequiredViewAsType(source, R.id.tv_customer_call, "field 'tvCustomerCall'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    // The submit button has no field on the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressLayout = null;
    target.mLineTop = null;
    target.mAddressEmptyLayout = null;
    target.mTitle = null;
    target.mPoint = null;
    target.mTotalPoint = null;
    target.tvCustomerName = null;
    target.tvCustomerCall = null;
    target.tvCustomerAddress = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    addressEmptyClickView.setOnClickListener(null);
    addressEmptyClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    this.target = null;
  }
}
