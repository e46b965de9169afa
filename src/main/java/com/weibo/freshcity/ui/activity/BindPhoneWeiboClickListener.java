/*
 * Click listener that hands the clicked view to BindPhoneWeiboActivity.setupContentView; create is
 * the only way to build one because the constructor is private.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

final class BindPhoneWeiboClickListener implements View.OnClickListener {
  private final BindPhoneWeiboActivity activity;

  private BindPhoneWeiboClickListener(BindPhoneWeiboActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.setupContentView(view);
  }

  public static View.OnClickListener create(BindPhoneWeiboActivity activity) {
    return new BindPhoneWeiboClickListener(activity);
  }
}
