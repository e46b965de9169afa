/*
 * Binds LoginPhoneActivity's phone and password input items by id and sends login-button clicks to
 * onLoginClick, ignoring rapid repeats. unbind clears the two fields but leaves the listener on
 * the button.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.weibo.freshcity.R;

/**
 * LoginPhoneActivity ViewBinder
 */
public class LoginPhoneActivity$$ViewBinder<T extends LoginPhoneActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // A missing view, or a view of the wrong type, fails here with the field named in the message.
    target.mPhoneItem = finder.castView((View) finder.findRequiredView(source, R.id.login_phone_item, "field 'mPhoneItem'"), R.id.login_phone_item, "field 'mPhoneItem'");
    target.mPasswordItem = finder.castView((View) finder.findRequiredView(source, R.id.login_password_item, "field 'mPasswordItem'"), R.id.login_password_item, "field 'mPasswordItem'");
    ((View) finder.findRequiredView(source, R.id.login_button, "method 'onLoginClick'")).setOnClickListener((android.view.View.OnClickListener) new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        // The login button is not stored in a field; only its click listener is attached.
        target.onLoginClick((View) v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPhoneItem = null;
    target.mPasswordItem = null;
  }
}
