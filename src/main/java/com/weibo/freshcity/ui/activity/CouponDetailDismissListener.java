/*
 * Dismiss listener that forwards the dismissed dialog to CouponDetailActivity.onPwdDismiss; create
 * is the only way to build one, as the constructor is private.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;

final class CouponDetailDismissListener implements DialogInterface.OnDismissListener {
  private final CouponDetailActivity activity;

  private CouponDetailDismissListener(CouponDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.onPwdDismiss(dialog);
  }

  public static DialogInterface.OnDismissListener create(CouponDetailActivity activity) {
    return new CouponDetailDismissListener(activity);
  }
}
