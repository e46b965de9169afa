/*
 * Adapts a dialog key callback into ApplyForExpertDialog.onKey, passing the DialogInterface, key
 * code and event unchanged and returning its boolean, which tells the dialog framework whether the
 * key was consumed.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ApplyForExpertKeyListener implements DialogInterface.OnKeyListener {

  private final ApplyForExpertDialog dialog;

  private ApplyForExpertKeyListener(ApplyForExpertDialog dialog) {
    this.dialog = dialog;
  }

  public static DialogInterface.OnKeyListener create(ApplyForExpertDialog dialog) {
    return new ApplyForExpertKeyListener(dialog);
  }

  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
    return dialog.onKey(dialogInterface, keyCode, event);
  }
}
