/*
 * Connects the ten views of a coupon row to CouponItem.ViewHolder. The constructor resolves each
 * id in the given root; itemLayout is taken as a plain View and the rest are cast to ImageView or
 * TextView, so a missing id or wrong view type fails at bind time. unbind nulls all ten fields and
 * the target, so a repeated unbind throws.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;
import butterknife.internal.Utils;

public class CouponItem$ViewHolder_ViewBinding<T extends CouponItem.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponItem$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemLayout = Utils.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'image'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.tvIDLabel = Utils.findRequiredViewAsType(source, R.id.tv_code_label, "field 'tvIDLabel'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.imgExpire = Utils.findRequiredViewAsType(source, R.id.img_expire, "field 'imgExpire'", ImageView.class);
    target.tvCardSpec = Utils.findRequiredViewAsType(source, R.id.tv_card_spec, "field 'tvCardSpec'", TextView.class);
    target.tvSpecLabel = Utils.findRequiredViewAsType(source, R.id.tv_spec_label, "field 'tvSpecLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this check rejects any second call on the
    // same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.image = null;
    target.tvTitle = null;
    target.tvID = null;
    target.tvIDLabel = null;
    target.tvDate = null;
    target.tvStoreName = null;
    target.imgExpire = null;
    target.tvCardSpec = null;
    target.tvSpecLabel = null;

    this.target = null;
  }
}
