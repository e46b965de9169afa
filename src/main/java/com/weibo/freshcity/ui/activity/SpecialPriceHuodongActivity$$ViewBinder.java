/*
 * Wires SpecialPriceHuodongActivity's fields to views in its layout and hooks the buy view's click
 * to onBuyClick. bind looks up each ID inside source, casts it to the field's type where that type
 * is narrower than View, and stores it on the target; unbind clears the same twelve fields.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.weibo.freshcity.R;

public class SpecialPriceHuodongActivity$$ViewBinder<T extends SpecialPriceHuodongActivity>
    implements ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is absent, and the quoted description names the field in that
   * error, so every one of these views must exist in the layout before bind is called.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.title_detail, "field 'titleDetail'");
    // titleDetail, titleNote and btnBuy are plain View fields, so they are stored without a cast.
    target.titleDetail = view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.title_note, "field 'titleNote'");
    target.titleNote = view;
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginal'");
    target.tvOriginal = finder.castView(view, R.id.tv_original_price, "field 'tvOriginal'");
    view = finder.findRequiredView(source, R.id.tv_selling_price, "field 'tvSelling'");
    target.tvSelling = finder.castView(view, R.id.tv_selling_price, "field 'tvSelling'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'tvCenter'");
    target.tvCenter = finder.castView(view, R.id.tv_center, "field 'tvCenter'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'btnBuy' and method 'onBuyClick'");
    target.btnBuy = view;
    // DebouncingOnClickListener drops rapid repeat clicks; target is final so this listener can
    // capture it and forward each click to onBuyClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBuyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_images, "field 'imageSlideView'");
    target.imageSlideView = finder.castView(view, R.id.top_images, "field 'imageSlideView'");
    view = finder.findRequiredView(source, R.id.pager_strip, "field 'imageSlideStrip'");
    target.imageSlideStrip = finder.castView(view, R.id.pager_strip, "field 'imageSlideStrip'");
  }

  @Override public void unbind(T target) {
    // Clearing each field stops the target from holding its views after unbinding.
    target.tvTitle = null;
    target.tvDes = null;
    target.tvDetail = null;
    target.titleDetail = null;
    target.tvNote = null;
    target.titleNote = null;
    target.tvOriginal = null;
    target.tvSelling = null;
    target.tvCenter = null;
    target.btnBuy = null;
    target.imageSlideView = null;
    target.imageSlideStrip = null;
  }
}
