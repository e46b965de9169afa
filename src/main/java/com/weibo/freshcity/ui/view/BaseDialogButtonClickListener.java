/*
 * Routes a click on a view to BaseDialog.handleButtonClick, carrying the DialogInterface listener
 * fixed at creation and the clicked view. Instances come only from create, as the constructor is
 * private, and neither reference can change afterwards.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;
import android.view.View;

final class BaseDialogButtonClickListener implements View.OnClickListener {

  private final BaseDialog dialog;

  private final DialogInterface.OnClickListener listener;

  private BaseDialogButtonClickListener(BaseDialog dialog, DialogInterface.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  public static View.OnClickListener create(BaseDialog dialog, DialogInterface.OnClickListener listener) {
    return new BaseDialogButtonClickListener(dialog, listener);
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @Override
  public void onClick(View v) {
    dialog.handleButtonClick(listener, v);
  }
}
