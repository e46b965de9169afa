/*
 * A single shared, stateless instance forwards each dialog button click, with the dialog and
 * button index, to the static ShareWeiboDialog.onDefaultClick.
 */
package com.weibo.freshcity.ui.view;

import android.content.DialogInterface;

final class ShareWeiboDefaultClickListener implements DialogInterface.OnClickListener {

  private static final ShareWeiboDefaultClickListener INSTANCE = new ShareWeiboDefaultClickListener();

  private ShareWeiboDefaultClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ShareWeiboDialog.onDefaultClick(dialog, which);
  }
}
