/*
 * Sends each click on the host view to WinnerSubmitSucceedDialog.onLookCouponClick, passing the
 * clicked view; the target dialog is fixed when create is called.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class WinnerSubmitSucceedClickListener implements View.OnClickListener {

  private final WinnerSubmitSucceedDialog dialog;

  private WinnerSubmitSucceedClickListener(WinnerSubmitSucceedDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(WinnerSubmitSucceedDialog dialog) {
    return new WinnerSubmitSucceedClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    dialog.onLookCouponClick(v);
  }
}
