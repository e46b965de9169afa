/*
 * Runnable that calls refreshViews on the CouponDetailActivity passed to create, which is the only
 * way to obtain one.
 */
package com.weibo.freshcity.ui.activity;

final class CouponDetailRunnable implements Runnable {
  private final CouponDetailActivity activity;

  private CouponDetailRunnable(CouponDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.refreshViews();
  }

  public static Runnable create(CouponDetailActivity activity) {
    return new CouponDetailRunnable(activity);
  }
}
