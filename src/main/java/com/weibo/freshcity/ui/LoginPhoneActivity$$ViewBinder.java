/*
 * Binds LoginPhoneActivity to its layout. bind looks up the phone and password LoginInputItem
 * views by id in source and casts them into the target's fields, then attaches a click listener to
 * the login button; unbind clears the two fields.
 */
package com.weibo.freshcity.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LoginInputItem;

public class LoginPhoneActivity$$ViewBinder<T extends LoginPhoneActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_phone_item, "field 'mPhoneItem'");
    target.mPhoneItem = finder.castView(view, R.id.login_phone_item, "field 'mPhoneItem'");
    view = finder.findRequiredView(source, R.id.login_password_item, "field 'mPasswordItem'");
    target.mPasswordItem = finder.castView(view, R.id.login_password_item, "field 'mPasswordItem'");
    view = finder.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    // The button view is not kept; clicks reach the target only through this listener, which
    // forwards them to onLoginClick.
    view.setOnClickListener(new LoginButtonListener(this, target));
  }

  public static class LoginButtonListener implements View.OnClickListener {
      private final LoginPhoneActivity$$ViewBinder binder;
      private final LoginPhoneActivity target;

      private LoginButtonListener(LoginPhoneActivity$$ViewBinder binder, LoginPhoneActivity target) {
        this.binder = binder;
        this.target = target;
      }

      @Override
      public void onClick(View v) {
        target.onLoginClick(v);
      }
  }

  /**
   * Only the fields are nulled; the listener set on the login button stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.mPhoneItem = null;
    target.mPasswordItem = null;
  }
}
