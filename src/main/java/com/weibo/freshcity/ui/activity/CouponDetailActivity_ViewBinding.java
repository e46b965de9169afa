/*
 * Binds the activity's view fields to views found by id inside a source view, and clears them
 * again on unbind. The constructor fills each annotated field of the target, and unbind nulls
 * those same fields and drops the target, so a binding can be cleared only once.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class CouponDetailActivity_ViewBinding<T extends CouponDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CouponDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'mTvOwner'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mBtnUse = Utils.findRequiredView(source, R.id.btn_use, "field 'mBtnUse'");
    target.mTvUseTitle = Utils.findRequiredViewAsType(source, R.id.tv_use_title, "field 'mTvUseTitle'", TextView.class);
    target.mTvUseNotice = Utils.findRequiredViewAsType(source, R.id.tv_use_notice, "field 'mTvUseNotice'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    target.mTvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'mTvSpec'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLayoutSpec = Utils.findRequiredView(source, R.id.layout_spec, "field 'mLayoutSpec'");
    target.mLayoutOwner = Utils.findRequiredView(source, R.id.layout_owner, "field 'mLayoutOwner'");
    target.mLayoutPoi = Utils.findRequiredView(source, R.id.layout_poi, "field 'mLayoutPoi'");
    target.mLayoutHead = Utils.findRequiredView(source, R.id.layout_head, "field 'mLayoutHead'");
    target.mGrayLine = Utils.findRequiredView(source, R.id.gray_line, "field 'mGrayLine'");
    target.mLayoutExpiredDate = Utils.findRequiredView(source, R.id.layout_expired_date, "field 'mLayoutExpiredDate'");
    target.mTvReFund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'mTvReFund'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is read so the null check and the clearing use one reference; a second unbind
    // finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvImg = null;
    target.mTvCode = null;
    target.mTvDate = null;
    target.mTvOwner = null;
    target.mTvPhone = null;
    target.mBtnUse = null;
    target.mTvUseTitle = null;
    target.mTvUseNotice = null;
    target.mTvDetail = null;
    target.mTvNote = null;
    target.mTvSpec = null;
    target.mTvAddress = null;
    target.mLayoutSpec = null;
    target.mLayoutOwner = null;
    target.mLayoutPoi = null;
    target.mLayoutHead = null;
    target.mGrayLine = null;
    target.mLayoutExpiredDate = null;
    target.mTvReFund = null;

    // Dropping the target after its fields are cleared is what makes any repeated unbind fail.
    this.target = null;
  }
}
