/*
 * Adapts BindResultListener to BindPhoneActivity: each onResult call hands its code and values
 * unchanged to the activity's onUnbindResult, and create is the only way to build one.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.module.bind.BindResultListener;

final class BindPhoneResultListener implements BindResultListener {
  private final BindPhoneActivity activity;

  private BindPhoneResultListener(BindPhoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(int code, String[] values) {
    activity.onUnbindResult(code, values);
  }

  public static BindResultListener create(BindPhoneActivity activity) {
    return new BindPhoneResultListener(activity);
  }
}
