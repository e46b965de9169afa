/*
 * Passes each key event from the dialog it is set on to WinnerSubmitSucceedDialog.onKey and
 * returns that method's result, which tells the dialog whether the key was consumed.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class WinnerSubmitSucceedKeyListener implements DialogInterface.OnKeyListener {

  private final WinnerSubmitSucceedDialog dialog;

  private WinnerSubmitSucceedKeyListener(WinnerSubmitSucceedDialog dialog) {
    this.dialog = dialog;
  }

  public static DialogInterface.OnKeyListener create(WinnerSubmitSucceedDialog dialog) {
    return new WinnerSubmitSucceedKeyListener(dialog);
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return this.dialog.onKey(dialog, keyCode, event);
  }
}
