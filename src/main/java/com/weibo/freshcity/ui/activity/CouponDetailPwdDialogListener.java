/*
 * Dialog button listener that passes the PwdEditText captured in create, together with the dialog
 * and the pressed button's which value, to CouponDetailActivity.onPwdConfirm, so the activity
 * reads that password field at click time.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

import com.weibo.freshcity.ui.widget.PwdEditText;

final class CouponDetailPwdDialogListener implements DialogInterface.OnClickListener {
  private final CouponDetailActivity activity;

  private final PwdEditText pwdEditText;

  private CouponDetailPwdDialogListener(CouponDetailActivity activity, PwdEditText pwdEditText) {
    this.activity = activity;
    this.pwdEditText = pwdEditText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onPwdConfirm(pwdEditText, dialog, which);
  }

  /**
   * Only way to build one; the PwdEditText passed here is the one every later click hands to the
   * activity.
   */
  public static DialogInterface.OnClickListener create(CouponDetailActivity activity,
      PwdEditText pwdEditText) {
    return new CouponDetailPwdDialogListener(activity, pwdEditText);
  }
}
