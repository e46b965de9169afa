/*
 * Passes each wheel value change, meaning the wheel, its old value and the new selection,
 * unchanged to ChooseRegionDialog.onRegionChanged on the dialog captured when create was called.
 */
package com.weibo.freshcity.ui.view;

import com.weibo.freshcity.ui.widget.wheel.view.WheelView;

final class ChooseRegionWheelFinishListener implements WheelView.WheelChangeListener {

  private final ChooseRegionDialog dialog;

  private ChooseRegionWheelFinishListener(ChooseRegionDialog dialog) {
    this.dialog = dialog;
  }

  public static WheelView.WheelChangeListener create(ChooseRegionDialog dialog) {
    return new ChooseRegionWheelFinishListener(dialog);
  }

  @Override
  public void onWheelValueChanged(WheelView wheelView, int oldValue, int select) {
    dialog.onRegionChanged(wheelView, oldValue, select);
  }
}
