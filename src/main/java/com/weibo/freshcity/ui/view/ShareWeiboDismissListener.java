/*
 * When the dialog it is set on is dismissed, hands that DialogInterface to
 * ShareWeiboDialog.onDismiss on the instance captured at creation.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;

final class ShareWeiboDismissListener implements DialogInterface.OnDismissListener {

  private final ShareWeiboDialog dialog;

  private ShareWeiboDismissListener(ShareWeiboDialog dialog) {
    this.dialog = dialog;
  }

  public static DialogInterface.OnDismissListener create(ShareWeiboDialog dialog) {
    return new ShareWeiboDismissListener(dialog);
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    dialog.onDismiss(dialogInterface);
  }
}
