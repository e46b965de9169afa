/*
 * Passes each wheel value change, with the wheel, its old value and new selection, unchanged to
 * ChooseRegionDialog.onProvinceChanged on the dialog captured at creation.
 */
package com.weibo.freshcity.ui.view;

import com.weibo.freshcity.ui.widget.wheel.view.WheelView;

final class ChooseRegionWheelListener implements WheelView.WheelChangeListener {

  private final ChooseRegionDialog dialog;

  private ChooseRegionWheelListener(ChooseRegionDialog dialog) {
    this.dialog = dialog;
  }

  public static WheelView.WheelChangeListener create(ChooseRegionDialog dialog) {
    return new ChooseRegionWheelListener(dialog);
  }

  @Override
  public void onWheelValueChanged(WheelView wheelView, int oldValue, int select) {
    dialog.onProvinceChanged(wheelView, oldValue, select);
  }
}
