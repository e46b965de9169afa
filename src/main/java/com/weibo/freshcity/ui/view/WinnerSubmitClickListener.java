/*
 * Forwards each click on the host view to WinnerSubmitDialog.computeKeyboardHeight with the
 * clicked view, using the dialog captured at creation.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class WinnerSubmitClickListener implements View.OnClickListener {

  private final WinnerSubmitDialog dialog;

  private WinnerSubmitClickListener(WinnerSubmitDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(WinnerSubmitDialog dialog) {
    return new WinnerSubmitClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    dialog.computeKeyboardHeight(v);
  }
}
