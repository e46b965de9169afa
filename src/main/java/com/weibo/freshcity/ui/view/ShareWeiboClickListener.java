/*
 * Routes a dialog button click, with the clicked DialogInterface and button index, to
 * ShareWeiboDialog.bindWeiboAccount on the instance captured when create was called.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;

final class ShareWeiboClickListener implements DialogInterface.OnClickListener {

  private final ShareWeiboDialog dialog;

  private ShareWeiboClickListener(ShareWeiboDialog dialog) {
    this.dialog = dialog;
  }

  public static DialogInterface.OnClickListener create(ShareWeiboDialog dialog) {
    return new ShareWeiboClickListener(dialog);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    dialog.bindWeiboAccount(dialogInterface, which);
  }
}
