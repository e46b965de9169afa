/*
 * Binds each annotated view field of CouponDetailActivity to its view in the activity's layout,
 * and later clears those fields. bind looks up every id through the ButterKnife Finder with
 * findRequiredView, which fails with the quoted field description when the id is absent from the
 * layout. It then casts the view to the field's declared type with castView, except for fields
 * declared as plain View, which are assigned directly. unbind nulls the same fields, so the target
 * stops holding its views. bind has to run before anything reads these fields;
 * ButterKnife.bind(this) in the activity's onCreate is what triggers it.
 */
package com.weibo.freshcity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.weibo.freshcity.R;

public class CouponDetailActivity$$ViewBinder<T extends CouponDetailActivity> implements ViewBinder<T> {
  /**
   * source is the object searched for views, which is the activity itself when bound from
   * onCreate. Each pair of lines reuses the local view for one lookup and one assignment, and the
   * description string only shows up in the error raised for a missing or mistyped view.
   */
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.tv_code_title, "field 'mTvCodeTitle'");
    target.mTvCodeTitle = finder.castView(view, R.id.tv_code_title, "field 'mTvCodeTitle'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode'");
    target.mTvCode = finder.castView(view, R.id.tv_code, "field 'mTvCode'");
    // The layout fields owner_layout, name_layout, phone_layout, address_layout, line_3 and
    // btn_use are typed View, so they skip castView. refreshViews only changes their visibility,
    // background or click listener.
    view = finder.findRequiredView(source, R.id.owner_layout, "field 'mOwnerLayout'");
    target.mOwnerLayout = view;
    view = finder.findRequiredView(source, R.id.tv_owner_title, "field 'mTvOwnerTitle'");
    target.mTvOwnerTitle = finder.castView(view, R.id.tv_owner_title, "field 'mTvOwnerTitle'");
    view = finder.findRequiredView(source, R.id.tv_owner, "field 'mTvOwner'");
    target.mTvOwner = finder.castView(view, R.id.tv_owner, "field 'mTvOwner'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'mNameLayout'");
    target.mNameLayout = view;
    view = finder.findRequiredView(source, R.id.tv_phone_title, "field 'mTvPhoneTitle'");
    target.mTvPhoneTitle = finder.castView(view, R.id.tv_phone_title, "field 'mTvPhoneTitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mPhoneLayout = view;
    // refreshViews fills these three address texts from the expiry date, the poi name and the use
    // type.
    view = finder.findRequiredView(source, R.id.tv_address1, "field 'mTvAddress1'");
    target.mTvAddress1 = finder.castView(view, R.id.tv_address1, "field 'mTvAddress1'");
    view = finder.findRequiredView(source, R.id.tv_address2, "field 'mTvAddress2'");
    target.mTvAddress2 = finder.castView(view, R.id.tv_address2, "field 'mTvAddress2'");
    view = finder.findRequiredView(source, R.id.tv_address3, "field 'mTvAddress3'");
    target.mTvAddress3 = finder.castView(view, R.id.tv_address3, "field 'mTvAddress3'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
    target.mAddressLayout = view;
    view = finder.findRequiredView(source, R.id.line_3, "field 'mLine3'");
    target.mLine3 = view;
    view = finder.findRequiredView(source, R.id.btn_use, "field 'mBtnUse'");
    target.mBtnUse = view;
    view = finder.findRequiredView(source, R.id.tv_use_title, "field 'mTvUseTitle'");
    target.mTvUseTitle = finder.castView(view, R.id.tv_use_title, "field 'mTvUseTitle'");
    view = finder.findRequiredView(source, R.id.tv_use_notice, "field 'mTvUseNotice'");
    target.mTvUseNotice = finder.castView(view, R.id.tv_use_notice, "field 'mTvUseNotice'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.tv_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.tv_article, "field 'mTvArticle'");
    target.mTvArticle = finder.castView(view, R.id.tv_article, "field 'mTvArticle'");
  }

  /**
   * unbind only drops references, in the same order as bind, and leaves the views themselves
   * alone. Any later read of these fields in the activity would hit null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvImg = null;
    target.mTvCodeTitle = null;
    target.mTvCode = null;
    target.mOwnerLayout = null;
    target.mTvOwnerTitle = null;
    target.mTvOwner = null;
    target.mNameLayout = null;
    target.mTvPhoneTitle = null;
    target.mTvPhone = null;
    target.mPhoneLayout = null;
    target.mTvAddress1 = null;
    target.mTvAddress2 = null;
    target.mTvAddress3 = null;
    target.mAddressLayout = null;
    target.mLine3 = null;
    target.mBtnUse = null;
    target.mTvUseTitle = null;
    target.mTvUseNotice = null;
    target.mTvDetail = null;
    target.mTvArticle = null;
  }
}
