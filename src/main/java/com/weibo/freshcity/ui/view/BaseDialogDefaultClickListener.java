/*
 * A single shared, stateless instance forwards each dialog button click, with its dialog and
 * button index, to the static BaseDialog.onDefaultButtonClick.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;

final class BaseDialogDefaultClickListener implements DialogInterface.OnClickListener {

  private static final BaseDialogDefaultClickListener INSTANCE = new BaseDialogDefaultClickListener();

  private BaseDialogDefaultClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    BaseDialog.onDefaultButtonClick(dialog, which);
  }
}
