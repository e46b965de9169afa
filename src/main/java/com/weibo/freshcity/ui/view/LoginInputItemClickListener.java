/*
 * Turns any click it receives into a request for the owning LoginInputItem to clear its text, and
 * passes the clicked view along.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class LoginInputItemClickListener implements View.OnClickListener {
  private final LoginInputItem item;

  private LoginInputItemClickListener(LoginInputItem item) {
    this.item = item;
  }

  @Override public void onClick(View view) {
    item.clearText(view);
  }

  public static View.OnClickListener create(LoginInputItem item) {
    return new LoginInputItemClickListener(item);
  }
}
