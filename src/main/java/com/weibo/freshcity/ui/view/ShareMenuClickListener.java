/*
 * Routes a click to the cancel handler of the ShareMenu it was created for, passing the clicked
 * view.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class ShareMenuClickListener implements View.OnClickListener {
  private final ShareMenu menu;

  private ShareMenuClickListener(ShareMenu menu) {
    this.menu = menu;
  }

  @Override public void onClick(View view) {
    menu.onCancelClick(view);
  }

  public static View.OnClickListener create(ShareMenu menu) {
    return new ShareMenuClickListener(menu);
  }
}
