/*
 * Shows the result of a successful exchange from three extras set by start: coupon id, activity
 * title and coupon title. The title row is hidden when the name is empty, and the spec text gets a
 * label prefix when present. The see-coupon button is hidden when the id is not positive; its
 * click opens the coupon detail.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Coupon;

public class ExchangeSuccessActivity extends BaseActivity {

	@BindView(R.id.layout_title)
	View mLayoutTitle;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_spec)
	TextView mTvSpec;
	@BindView(R.id.btn_see_coupon)
	View mBtnSeeCoupon;

	private long couponId;

	/**
	 * coupon must not be null, since its fields are read directly.
	 */
	public static void start(Context context, Coupon coupon) {
		Intent intent = new Intent(context, ExchangeSuccessActivity.class);
		intent.putExtra("key_id", coupon.id);
		intent.putExtra("key_name", coupon.activityTitle);
		intent.putExtra("key_spec", coupon.title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exchange_success);

		setTitleRes(R.string.exchange_success);

		ButterKnife.bind(this);

		String name = getIntent().getStringExtra("key_name");
		if (TextUtils.isEmpty(name)) {
			mLayoutTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setText(name);
		}
		String couponName = getIntent().getStringExtra("key_spec");
		if (!TextUtils.isEmpty(couponName)) {
			// Coupon title "X" becomes the sale_submit_spec label, two spaces, then "X"; an empty
			// or null title is set unchanged.
			couponName = getString(R.string.sale_submit_spec) + "  " + couponName;
		}
		mTvSpec.setText(couponName);

		couponId = getIntent().getLongExtra("key_id", -1);
		if (couponId <= 0) {
			// INVISIBLE keeps the button's space in the layout, unlike GONE for the title row; a
			// missing extra gives -1 and also lands here.
			mBtnSeeCoupon.setVisibility(View.INVISIBLE);
		}
	}

	@OnClick
	protected void onClick() {
		CouponDetailActivity.start(this, couponId);
	}
}
