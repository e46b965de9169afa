/*
 * Show listener that calls the static CouponDetailActivity.onPwdDialogShow with the PwdEditText
 * captured in create and the shown dialog; it holds no activity reference, only that field.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

import com.weibo.freshcity.ui.widget.PwdEditText;

final class CouponDetailShowListener implements DialogInterface.OnShowListener {
  private final PwdEditText pwdEditText;

  private CouponDetailShowListener(PwdEditText pwdEditText) {
    this.pwdEditText = pwdEditText;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    CouponDetailActivity.onPwdDialogShow(pwdEditText, dialog);
  }

  public static DialogInterface.OnShowListener create(PwdEditText pwdEditText) {
    return new CouponDetailShowListener(pwdEditText);
  }
}
