/*
 * Each time the view tree it is registered on reports a global layout, asks the BaseSubmitDialog
 * to update floating visibility for the view captured at creation; it keeps no other state.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;

final class BaseSubmitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  private final BaseSubmitDialog dialog;

  private final View view;

  private BaseSubmitLayoutListener(BaseSubmitDialog dialog, View view) {
    this.dialog = dialog;
    this.view = view;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(BaseSubmitDialog dialog, View view) {
    return new BaseSubmitLayoutListener(dialog, view);
  }

  @Override
  public void onGlobalLayout() {
    dialog.updateFloatingVisibility(view);
  }
}
