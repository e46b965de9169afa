/*
 * Connects BindPhoneActivity's annotated fields and click handler to its layout. The constructor
 * looks up both LoginInputItem views as required views, so a missing view or one of the wrong type
 * fails at bind time. It also sets a listener on the verify button that calls onLoginClick. unbind
 * reverses all of this, and a second call throws because target is already null.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LoginInputItem;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {

  /**
   * Kept so unbind can detach the click listener.
   */
  private View verifyButtonView;
  protected T target;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPhoneItem = Utils.findRequiredViewAsType(source, R.id.login_phone_item, "field 'mPhoneItem'", LoginInputItem.class);
    target.mCodeItem = Utils.findRequiredViewAsType(source, R.id.login_code_item, "field 'mCodeItem'", LoginInputItem.class);
    view = Utils.findRequiredView(source, R.id.verify_button, "method 'onLoginClick'");
    verifyButtonView = view;
    // The debouncing listener filters rapid repeated taps before it forwards to onLoginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneItem = null;
    target.mCodeItem = null;

    // Clearing the listener drops the reference to target held by the anonymous listener.
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;

    this.target = null;
  }
}
