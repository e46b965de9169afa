/*
 * Adapts PoiLayoutManager.OnPoiActionListener to CouponDetailActivity, passing each action code
 * unchanged to onPoiAction; create is the only way to build one.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.module.manager.PoiLayoutManager;

final class CouponDetailPoiListener implements PoiLayoutManager.OnPoiActionListener {
  private final CouponDetailActivity activity;

  private CouponDetailPoiListener(CouponDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction(int action) {
    activity.onPoiAction(action);
  }

  public static PoiLayoutManager.OnPoiActionListener create(CouponDetailActivity activity) {
    return new CouponDetailPoiListener(activity);
  }
}
