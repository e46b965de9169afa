/*
 * Builds the content view of the coupon address dialog from the poi of the activity's loaded
 * coupon. The constructor inflates the dialog layout, binds its fields, then writes the title,
 * phone, address and summary texts. showAddressDialog in the activity reads dialogView to build
 * the dialog and btnClose to close it.
 */
package com.weibo.freshcity.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.helper.FontHelper;
import com.weibo.freshcity.data.model.CouponModel;

class CouponDetailActivity$AddressDialogHolder {
  View dialogView;
  @Bind(R.id.tv_title) TextView tvTtile;
  @Bind(R.id.tv_phone) TextView tvPhone;
  @Bind(R.id.tv_address) TextView tvAddress;
  @Bind(R.id.tv_summary) TextView tvSummary;
  @Bind(R.id.btn_close) View btnClose;
  final CouponDetailActivity activity;

  /**
   * Precondition: activity.coupon must be loaded and must have a poi, because poi.getName() is
   * called without a null check.
   */
  CouponDetailActivity$AddressDialogHolder(CouponDetailActivity activity, Context context) {
    this.activity = activity;
    dialogView = View.inflate(context, R.layout.vw_coupon_address_dialog, null);
    // Binding has to follow the inflate, since every field is looked up inside dialogView.
    ButterKnife.bind(this, dialogView);
    CouponModel.CouponPoi poi = activity.coupon.getPoi();

    tvTtile.setText(poi.getName());
    tvTtile.setTypeface(FontHelper.loadTypeface(context.getAssets(), "fonts/FZCCHJW.TTF"));
    String phone;
    String address;
    String summary;
    String tip = context.getString(R.string.coupons_dialog_empty);

    // A null or empty value falls back to the coupons_dialog_empty text, and a non-empty one is
    // trimmed, so "  123 " becomes "123". A value made only of spaces passes the check and ends up
    // as an empty string rather than the fallback.
    phone = TextUtils.isEmpty(poi.getTel()) ? tip : poi.getTel().trim();
    address = TextUtils.isEmpty(poi.getAddress()) ? tip : poi.getAddress().trim();
    summary = TextUtils.isEmpty(poi.getSummary()) ? tip : poi.getSummary().trim();
    tvPhone.setText(context.getString(R.string.coupons_dialog_phone, phone));
    tvAddress.setText(context.getString(R.string.coupons_dialog_address, address));
    tvSummary.setText(context.getString(R.string.coupons_dialog_summary, summary));
  }
}
