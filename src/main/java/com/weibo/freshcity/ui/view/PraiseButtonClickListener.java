/*
 * Sends each click on the praise control to the onPraiseClicked method of the PraiseButton it was
 * built for, with the clicked view.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class PraiseButtonClickListener implements View.OnClickListener {
  private final PraiseButton button;

  private PraiseButtonClickListener(PraiseButton button) {
    this.button = button;
  }

  @Override public void onClick(View view) {
    button.onPraiseClicked(view);
  }

  public static View.OnClickListener create(PraiseButton button) {
    return new PraiseButtonClickListener(button);
  }
}
