/*
 * Turns a plain view click into a call to BaseDialog.handleAltButtonClick, handing over the
 * DialogInterface listener captured at creation together with the clicked view. Instances come
 * only from create, since the constructor is private, and both references stay fixed for the
 * listener's life.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;
import android.view.View;

final class BaseDialogAltButtonClickListener implements View.OnClickListener {

  private final BaseDialog dialog;

  private final DialogInterface.OnClickListener listener;

  private BaseDialogAltButtonClickListener(BaseDialog dialog, DialogInterface.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  public static View.OnClickListener create(BaseDialog dialog, DialogInterface.OnClickListener listener) {
    return new BaseDialogAltButtonClickListener(dialog, listener);
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @Override
  public void onClick(View v) {
    dialog.handleAltButtonClick(listener, v);
  }

}
