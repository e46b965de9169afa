/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up the title, the phone
 * and code input items, the Weibo layout and the login image by id and stores them in the
 * fragment's fields. It then gives seven views debouncing click listeners that call the fragment's
 * handlers; login_weibo and login_weibo_button both lead to onLoginWeibo. Each clickable view is
 * kept in its own field so unbind can detach its listener. unbind also nulls the fragment's fields
 * and then target, so a second call throws.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.LoginInputItem;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is held here for unbind, because most of them have no field on the
   * fragment.
   */
  private View viewLoginWeiboLayout;

  private View viewToolbarNavigation;

  private View viewLoginButton;

  private View viewLoginWeibo;

  private View viewLoginWeiboButton;

  private View viewLoginQq;

  private View viewLoginWechat;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleView'", TextView.class);
    target.mPhoneItem = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'mPhoneItem'", LoginInputItem.class);
    target.mCodeItem = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'mCodeItem'", LoginInputItem.class);
    // One lookup serves both the mLoginWeiboView field and its click handler. The description
    // string names both in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.login_weibo_layout, "field 'mLoginWeiboView' and method 'onLoginWeiboLayoutClick'");
    target.mLoginWeiboView = view;
    viewLoginWeiboLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginWeiboLayoutClick();
      }
    });
    target.mLoginImage = Utils.findRequiredViewAsType(source, R.id.login_image, "field 'mLoginImage'", ImageView.class);
    // Views bound only for clicks are not stored on the fragment; these private fields are the
    // only references kept for clearing their listeners.
    view = Utils.findRequiredView(source, R.id.toolbar_navigation, "method 'onTitleLeftClick'");
    viewToolbarNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'onLoginWeibo'");
    viewLoginWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginWeibo();
      }
    });
    // A second view is routed to the same handler, so Weibo login starts from either view.
    view = Utils.findRequiredView(source, R.id.login_weibo_button, "method 'onLoginWeibo'");
    viewLoginWeiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginWeibo();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onLoginQQ'");
    viewLoginQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "method 'onLoginWechat'");
    viewLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginWechat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // LoginFragment.onDestroyView calls this once per bound view; a repeat call fails here because
    // target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleView = null;
    target.mPhoneItem = null;
    target.mCodeItem = null;
    target.mLoginWeiboView = null;
    target.mLoginImage = null;

    // The listeners capture target, so removing them stops the views from holding the fragment
    // after release.
    viewLoginWeiboLayout.setOnClickListener(null);
    viewLoginWeiboLayout = null;
    viewToolbarNavigation.setOnClickListener(null);
    viewToolbarNavigation = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewLoginWeibo.setOnClickListener(null);
    viewLoginWeibo = null;
    viewLoginWeiboButton.setOnClickListener(null);
    viewLoginWeiboButton = null;
    viewLoginQq.setOnClickListener(null);
    viewLoginQq = null;
    viewLoginWechat.setOnClickListener(null);
    viewLoginWechat = null;

    this.target = null;
  }
}
