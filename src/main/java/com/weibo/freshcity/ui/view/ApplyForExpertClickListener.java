package com.weibo.freshcity.ui.view;

import android.view.View;

/**
 * Clicks on the host view go to ApplyForExpertDialog.onCloseClick with the clicked view.
 */
final class ApplyForExpertClickListener implements View.OnClickListener {

  private final ApplyForExpertDialog dialog;

  private ApplyForExpertClickListener(ApplyForExpertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ApplyForExpertDialog dialog) {
    return new ApplyForExpertClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    dialog.onCloseClick(v);
  }
}
