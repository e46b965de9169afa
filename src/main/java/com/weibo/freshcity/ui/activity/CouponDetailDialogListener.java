/*
 * Dialog button listener that hands the EditText captured in create, with the dialog and the
 * pressed button's which value, to CouponDetailActivity.onRefundConfirm, so the activity reads
 * that field at the moment the button is pressed; create is the only way to build one.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class CouponDetailDialogListener implements DialogInterface.OnClickListener {
  private final CouponDetailActivity activity;

  private final EditText editText;

  private CouponDetailDialogListener(CouponDetailActivity activity, EditText editText) {
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onRefundConfirm(editText, dialog, which);
  }

  public static DialogInterface.OnClickListener create(CouponDetailActivity activity,
      EditText editText) {
    return new CouponDetailDialogListener(activity, editText);
  }
}
