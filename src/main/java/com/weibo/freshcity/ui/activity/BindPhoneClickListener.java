/*
 * Click listener that passes the TextView captured in create, together with the clicked view, to
 * BindPhoneActivity.sendSmsCode; the private constructor leaves create as the only way to build
 * it.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.TextView;

final class BindPhoneClickListener implements View.OnClickListener {
  private final BindPhoneActivity activity;

  private final TextView textView;

  private BindPhoneClickListener(BindPhoneActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View view) {
    activity.sendSmsCode(textView, view);
  }

  public static View.OnClickListener create(BindPhoneActivity activity, TextView textView) {
    return new BindPhoneClickListener(activity, textView);
  }
}
