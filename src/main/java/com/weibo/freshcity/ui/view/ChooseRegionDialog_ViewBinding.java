/*
 * Binds a ChooseRegionDialog's three wheel fields to views found by id, and sends clicks on the
 * cancel and OK views to its onCancelClick and onOkClick. The two clicked views are kept so that
 * unbind can remove their listeners, as well as null the wheel fields and the target. A second
 * unbind throws IllegalStateException.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.wheel.view.WheelView;

public class ChooseRegionDialog_ViewBinding<T extends ChooseRegionDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  @UiThread
  public ChooseRegionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProvinceWheel = Utils.findRequiredViewAsType(source, R.id.choose_region_province, "field 'mProvinceWheel'", WheelView.class);
    target.mCityWheel = Utils.findRequiredViewAsType(source, R.id.choose_region_city, "field 'mCityWheel'", WheelView.class);
    target.mRegionWheel = Utils.findRequiredViewAsType(source, R.id.choose_region_region, "field 'mRegionWheel'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.choose_region_cancel, "method 'onCancelClick'");
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_region_ok, "method 'onOkClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkClick(v);
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProvinceWheel = null;
    target.mCityWheel = null;
    target.mRegionWheel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
