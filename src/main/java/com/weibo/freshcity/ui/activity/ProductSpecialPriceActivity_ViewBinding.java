/*
 * Connects ProductSpecialPriceActivity's view fields to the views in its layout. The constructor
 * looks up each required view by id in source and stores it in the matching field of target;
 * unbind sets those fields to null again. A binding can be unbound only once.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.banner.Banner;

public class ProductSpecialPriceActivity_ViewBinding<T extends ProductSpecialPriceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSpecialPriceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if the view is missing or has the wrong
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // titleDetail, titleNote and btnBuy are plain View fields, so they are looked up without a
    // type check.
    target.titleDetail = Utils.findRequiredView(source, R.id.title_detail, "field 'titleDetail'");
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.titleNote = Utils.findRequiredView(source, R.id.title_note, "field 'titleNote'");
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginal'", TextView.class);
    target.tvSelling = Utils.findRequiredViewAsType(source, R.id.tv_selling_price, "field 'tvSelling'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.btnBuy = Utils.findRequiredView(source, R.id.tv_buy, "field 'btnBuy'");
    target.mBannerTop = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'mBannerTop'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.mBannerTop = null;

    // Clearing target marks the binding as used, so a second call hits the check above.
    this.target = null;
  }
}
