/*
 * Dialog button listener that passes the dialog and the pressed button's which value to
 * BindPhoneWeiboActivity.onChangeWeiboConfirmed; the private constructor makes create the only way
 * to build it.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class BindPhoneWeiboDialogListener implements DialogInterface.OnClickListener {
  private final BindPhoneWeiboActivity activity;

  private BindPhoneWeiboDialogListener(BindPhoneWeiboActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.onChangeWeiboConfirmed(dialog, which);
  }

  public static DialogInterface.OnClickListener create(BindPhoneWeiboActivity activity) {
    return new BindPhoneWeiboDialogListener(activity);
  }
}
