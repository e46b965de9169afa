/*
 * Sends each click on the host view to CustomComposeView.onMoreClick, passing the clicked view
 * through; it keeps only the target view reference.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class CustomComposeClickListener implements View.OnClickListener {

  private final CustomComposeView view;

  private CustomComposeClickListener(CustomComposeView view) {
    this.view = view;
  }

  public static View.OnClickListener create(CustomComposeView view) {
    return new CustomComposeClickListener(view);
  }

  @Override
  public void onClick(View v) {
    view.onMoreClick(v);
  }
}
