/*
 * One shared listener with no state that passes every dialog button press, with its which code, to
 * the static OrderListAdapter.onDialogClick.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class OrderDialogClickListener implements OnClickListener {
  private static final OrderDialogClickListener INSTANCE = new OrderDialogClickListener();

  private OrderDialogClickListener() {
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    OrderListAdapter.onDialogClick(dialog, which);
  }

  /**
   * Returns the same instance on every call, since no per-dialog data is kept.
   */
  public static OnClickListener getInstance() {
    return INSTANCE;
  }
}
