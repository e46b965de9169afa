/*
 * Looks up the phone and Weibo row views by id for BindPhoneWeiboActivity as plain, required
 * Views, since the activity wraps each row in its own holder. unbind clears both fields and the
 * target, and a second call throws.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class BindPhoneWeiboActivity_ViewBinding<T extends BindPhoneWeiboActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindPhoneWeiboActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPhoneView = Utils.findRequiredView(source, R.id.profile_phone, "field 'mPhoneView'");
    target.mWeiboView = Utils.findRequiredView(source, R.id.profile_weibo, "field 'mWeiboView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneView = null;
    target.mWeiboView = null;

    this.target = null;
  }
}
