package com.weibo.freshcity.ui.view;

import android.view.View;

/**
 * Clicks on the host view go to ApplyForExpertDialog.onApplyClick with the clicked view.
 */
final class ApplyForExpertSecondaryClickListener implements View.OnClickListener {

  private final ApplyForExpertDialog dialog;

  private ApplyForExpertSecondaryClickListener(ApplyForExpertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(ApplyForExpertDialog dialog) {
    return new ApplyForExpertSecondaryClickListener(dialog);
  }

  @Override
  public void onClick(View v) {
    dialog.onApplyClick(v);
  }
}
