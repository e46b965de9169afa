/*
 * Connects LoginActivity's image and login-option views by id and routes clicks on the four login
 * buttons to its handler methods. Each listener is a DebouncingOnClickListener, which ignores
 * clicks that follow too quickly after one already being handled, so a double tap does not start a
 * login twice. unbind clears only the fields and leaves the listeners on the views.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.weibo.freshcity.R;

/**
 * LoginActivity ViewBinder
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    target.mLoginImage = finder.castView((View) finder.findRequiredView(source, R.id.login_image, "field 'mLoginImage'"), R.id.login_image, "field 'mLoginImage'");
    View wechatView;
    // The description names both the field and the method, so an error for a missing view mentions
    // both uses.
    wechatView = (View) finder.findRequiredView(source, R.id.login_wechat, "field 'mLoginWechat' and method 'onLoginWechat'");
    target.mLoginWechat = wechatView;
    wechatView.setOnClickListener((android.view.View.OnClickListener) new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onLoginWechat(v);
      }
    });
    View qqView;
    qqView = (View) finder.findRequiredView(source, R.id.login_qq, "field 'mLoginQQ' and method 'onLoginQQ'");
    target.mLoginQQ = qqView;
    qqView.setOnClickListener((android.view.View.OnClickListener) new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onLoginQQ(v);
      }
    });
    View registerView;
    registerView = (View) finder.findRequiredView(source, R.id.login_register, "field 'mLoginRegister' and method 'onLoginRegister'");
    target.mLoginRegister = registerView;
    registerView.setOnClickListener((android.view.View.OnClickListener) new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onLoginRegister(v);
      }
    });
    ((View) finder.findRequiredView(source, R.id.login_weibo, "method 'onLoginWeibo'")).setOnClickListener((android.view.View.OnClickListener) new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        // The Weibo button only gets a listener and is not kept in a field, so unbind has nothing
        // to clear for it.
        target.onLoginWeibo(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLoginImage = null;
    target.mLoginWechat = null;
    target.mLoginQQ = null;
    target.mLoginRegister = null;
  }
}
