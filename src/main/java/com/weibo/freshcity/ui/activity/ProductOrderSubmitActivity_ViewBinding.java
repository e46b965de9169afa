/*
 * Links ProductOrderSubmitActivity's annotated fields to views in its layout by id, and sends
 * clicks on five views to the matching handlers through debounced listeners. The constructor does
 * every lookup and listener setup. unbind reverses this by nulling the target's fields and
 * removing the listeners, after which the binding cannot be used again.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProductOrderSubmitActivity_ViewBinding<T extends ProductOrderSubmitActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are also kept here so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View addressLayoutView;

  private View addressEmptyLayoutView;

  private View reduceView;

  private View increaseView;

  private View submitView;

  /**
   * findRequiredView and findRequiredViewAsType fail when the layout lacks the id or the view has
   * another type, and the quoted field or method name appears in the error message. Views that
   * carry a handler are stored both in the target and in a field of this binding.
   */
  @UiThread
  public ProductOrderSubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'onAddressClick'");
    target.mAddressLayout = view;
    addressLayoutView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click's
    // posted reset has run, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressClick();
      }
    });
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    view = Utils.findRequiredView(source, R.id.address_empty_layout, "field 'mAddressEmptyLayout' and method 'onAddressEmptyClick'");
    target.mAddressEmptyLayout = view;
    addressEmptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddressEmptyClick();
      }
    });
    target.mSpecLayout = Utils.findRequiredView(source, R.id.spec_layout, "field 'mSpecLayout'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'mSpecName'", TextView.class);
    target.mUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mUnitPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'onReduceClick'");
    target.btnReduce = view;
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReduceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_increase, "field 'btnIncrease' and method 'onIncreaseClick'");
    target.btnIncrease = view;
    increaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIncreaseClick();
      }
    });
    target.mEditMsg = Utils.findRequiredViewAsType(source, R.id.edit_msg, "field 'mEditMsg'", EditText.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPrice'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerCall = Utils.findRequiredViewAsType(source, R.id.tv_customer_call, "field 'tvCustomerCall'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.layoutMsg = Utils.findRequiredView(source, R.id.layout_msg, "field 'layoutMsg'");
    // The submit button has no field on the activity, so only this binding keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  /**
   * A second call throws because target is already null. The target's view fields are cleared
   * first. The listeners, which hold the target, are then removed so the views no longer point
   * back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAddressLayout = null;
    target.mLineTop = null;
    target.mAddressEmptyLayout = null;
    target.mSpecLayout = null;
    target.mTitle = null;
    target.mSpecName = null;
    target.mUnitPrice = null;
    target.mTvCount = null;
    target.btnReduce = null;
    target.btnIncrease = null;
    target.mEditMsg = null;
    target.mTotalPrice = null;
    target.tvCustomerName = null;
    target.tvCustomerCall = null;
    target.tvCustomerAddress = null;
    target.layoutMsg = null;

    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    addressEmptyLayoutView.setOnClickListener(null);
    addressEmptyLayoutView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;
    increaseView.setOnClickListener(null);
    increaseView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
