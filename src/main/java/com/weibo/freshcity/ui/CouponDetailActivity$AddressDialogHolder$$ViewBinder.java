/*
 * Binds the five view fields of the address dialog holder to views inside its inflated dialog
 * layout, and nulls them again on unbind.
 */
package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class CouponDetailActivity$AddressDialogHolder$$ViewBinder<T extends CouponDetailActivity$AddressDialogHolder> implements ViewBinder<T> {
  /**
   * source here is the dialogView passed to ButterKnife.bind in the holder's constructor. So
   * tv_title and tv_phone resolve inside the dialog layout, not to the activity's views that share
   * those ids.
   */
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTtile'");
    target.tvTtile = finder.castView(view, R.id.tv_title, "field 'tvTtile'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
    // btnClose stays a plain View because it only needs a click listener.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose'");
    target.btnClose = view;
  }

  @Override public void unbind(T target) {
    target.tvTtile = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvSummary = null;
    target.btnClose = null;
  }
}
