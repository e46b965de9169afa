/*
 * Holds a ShareMenu view, a dialog and a share data entity, and on click hands all three plus the
 * clicked view to the menu's onNotifyConfirmed.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.view.View;

final class ShareMenuDialogClickListener implements View.OnClickListener {
  private final ShareMenu menu;

  private final Dialog dialog;

  /**
   * The data entity has the same simple name as the ShareMenu view class in this package, so it is
   * written with its full package name.
   */
  private final com.weibo.freshcity.data.entity.ShareMenu shareData;

  private ShareMenuDialogClickListener(ShareMenu menu, Dialog dialog,
      com.weibo.freshcity.data.entity.ShareMenu shareData) {
    this.menu = menu;
    this.dialog = dialog;
    this.shareData = shareData;
  }

  @Override public void onClick(View view) {
    menu.onNotifyConfirmed(dialog,shareData,view);
  }

  public static View.OnClickListener create(ShareMenu menu, Dialog dialog,
      com.weibo.freshcity.data.entity.ShareMenu shareData) {
    return new ShareMenuDialogClickListener(menu,dialog,shareData);
  }
}
