/*
 * Forwards a click on one star to the owning LinearStarView, together with the position fixed when
 * create made this listener.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

final class LinearStarClickListener implements View.OnClickListener {
  private final LinearStarView starView;

  /**
   * Captured once at creation, so each star needs its own listener instance.
   */
  private final int position;

  private LinearStarClickListener(LinearStarView starView, int position) {
    this.starView = starView;
    this.position = position;
  }

  @Override public void onClick(View view) {
    starView.onStarClicked(position, view);
  }

  public static View.OnClickListener create(LinearStarView starView, int position) {
    return new LinearStarClickListener(starView,position);
  }
}
