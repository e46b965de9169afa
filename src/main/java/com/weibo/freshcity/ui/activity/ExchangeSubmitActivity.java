/*
 * Collects what a points exchange needs and submits it. start lets only a logged-in user through:
 * otherwise it shows the login dialog and calls itself again on success. onCreate reads the
 * extras, takes the default address from NotifyCountManager and renders the screen. Picking an
 * address goes through chooseAddress to the list or edit screen and comes back in
 * onActivityResult, while onEvent reloads the default address after a count refresh. onSubmitClick
 * runs early-return checks, builds the recipient from the postal address or from the bound phone
 * and nickname, and sends a request whose ErrorCode decides what happens next.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Address;
import com.weibo.freshcity.data.entity.Coupon;
import com.weibo.freshcity.module.bind.LoginHelper;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;

import org.greenrobot.eventbus.Subscribe;

public class ExchangeSubmitActivity extends BaseActivity {
	@BindView(R.id.address_layout)
	View mAddressLayout;
	@BindView(R.id.line_top)
	View mLineTop;
	@BindView(R.id.address_empty_layout)
	View mAddressEmptyLayout;
	@BindView(R.id.tv_title)
	TextView mTitle;
	@BindView(R.id.tv_point)
	TextView mPoint;
	@BindView(R.id.tv_total_point)
	TextView mTotalPoint;
	@BindView(R.id.tv_customer_name)
	TextView tvCustomerName;
	@BindView(R.id.tv_customer_call)
	TextView tvCustomerCall;
	@BindView(R.id.tv_customer_address)
	TextView tvCustomerAddress;

	/**
	 * -1 means the extra was missing, and onCreate finishes the screen in that case.
	 */
	private long activityId;
	private String title;
	/**
	 * When true, a postal address is required and shown; when false, the bound phone and nickname
	 * are sent instead and all address views are hidden.
	 */
	private boolean needPost;
	private int credit;
	private Address address;
	/**
	 * True while the shown address is still the default from NotifyCountManager; once a chosen
	 * result arrives it turns false, so onEvent can replace the address only before the user picks
	 * one.
	 */
	private boolean useDefaultAddress;

	/**
	 * After login succeeds the callback re-enters start, which checks isLoggedIn again before
	 * building the intent with the same arguments.
	 */
	public static void start(BaseActivity activity, long activityId, String title, boolean needPost, int credit) {
		if (LoginManager.getInstance().isLoggedIn()) {
			Intent intent = new Intent(activity, ExchangeSubmitActivity.class);
			intent.putExtra("key_id", activityId);
			intent.putExtra("key_title", title);
			intent.putExtra("key_need_post", needPost);
			intent.putExtra("key_credit", credit);
			activity.startActivity(intent);
		} else {
			LoginFragment.showLogin(activity, new LoginFragment.LoginCallback() {
				@Override
				public void onLoginSuccess() {
					start(activity, activityId, title, needPost, credit);
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_exchange_submit);
		setTitleRes(R.string.exchange_point);
		ButterKnife.bind(this);
		// Paired with unregister in onDestroy; onEvent receives count updates only while
		// registered.
		EventBusHelper.register(this);

		activityId = getIntent().getLongExtra("key_id", -1);
		title = getIntent().getStringExtra("key_title");
		needPost = getIntent().getBooleanExtra("key_need_post", false);
		credit = getIntent().getIntExtra("key_credit", 0);

		// Returning right after finish keeps bindViews from running with an invalid id.
		if (activityId == -1) {
			finish();
			return;
		}

		// Null when no default exists, and then useDefaultAddress is false from the start, so
		// count events never fill in an address.
		address = NotifyCountManager.getInstance().getDefaultAddress();
		useDefaultAddress = address != null;

		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.unregister(this);
	}

	private void bindViews() {
		showAddress();
		mTitle.setText(title);
		// The formatted credit text is reused inside the total line: credit 50 gives the num_jifen
		// text for 50, and cost_point wraps that same string.
		String pointText = getString(R.string.num_jifen, credit);
		mPoint.setText(pointText);
		mTotalPoint.setText(getString(R.string.cost_point, pointText));
	}

	/**
	 * Three view states: needPost false hides the line and both address layouts; needPost with no
	 * address shows the empty prompt; needPost with an address fills in name, region plus address,
	 * and phone.
	 */
	private void showAddress() {
		if (needPost) {
			mLineTop.setVisibility(View.VISIBLE);
			if (address == null) {
				mAddressLayout.setVisibility(View.GONE);
				mAddressEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				mAddressLayout.setVisibility(View.VISIBLE);
				mAddressEmptyLayout.setVisibility(View.GONE);

				tvCustomerName.setText(getString(R.string.post_name, address.name));

				// Region and address are joined with no separator, so region "A District" and
				// address "1 Road" show as "A District1 Road".
				String addressText = address.region + address.address;
				tvCustomerAddress.setText(getString(R.string.post_address, addressText));
				tvCustomerAddress.setMaxLines(2);
				tvCustomerAddress.setEllipsize(TextUtils.TruncateAt.END);

				tvCustomerCall.setText(address.phone);
			}
		} else {
			mLineTop.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.GONE);
			mAddressEmptyLayout.setVisibility(View.GONE);
		}
	}

	@OnClick
	protected void onAddressEmptyClick() {
		chooseAddress();
	}

	@OnClick
	protected void onAddressClick() {
		chooseAddress();
	}

	/**
	 * With a count of 0 or less the edit screen opens directly; otherwise the list opens with the
	 * current address id, or 0 when none is set. Both paths use request code 1, which
	 * onActivityResult checks.
	 */
	private void chooseAddress() {
		int addressCount = NotifyCountManager.getInstance().getExtraCount();
		if (addressCount > 0) {
			if (address != null) {
				AddressListActivity.startForChoose(this, address.id, 1);
			} else {
				AddressListActivity.startForChoose(this, 0, 1);
			}
		} else {
			startActivityForResult(new Intent(this, AddressEditActivity.class), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data leaves the current address as it was.
		if (requestCode == 1 && data != null) {
			// choose address
			address = (Address) data.getParcelableExtra("activity_result");
			if (useDefaultAddress && address == null) {
				// the default address is gone, reload it and wait for the count event
				NotifyCountManager.getInstance().refreshCounts();
			} else {
				// Any other result, including a null address when no default was in use, ends
				// default tracking, so later count events no longer overwrite the choice.
				useDefaultAddress = false;
				showAddress();
			}
		}
	}

	@OnClick
	protected void onSubmitClick() {
		// Checks run in order and each returns early: login, network, editor account, then bound
		// phone. The phone check applies only when needPost is false, because a posted exchange
		// takes its phone from the address.
		if (!LoginManager.getInstance().isLoggedIn()) {
			LoginFragment.showLogin(this);
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToastRes(R.string.network_error);
			return;
		}

		if (LoginManager.getInstance().getUser().isEditor()) {
			showToastRes(R.string.exchange_black_account);
			return;
		}

		if (!(needPost || LoginManager.getInstance().hasBindPhone())) {
			BindPhoneActivity.start(this, "");
			return;
		}

		// Exchanges without posting send empty location and region strings.
		String name = "";
		String phone;
		String location = "";
		String region = "";
		if (needPost) {
			if (address == null) {
				UiUtils.showToast(R.string.please_input_address);
				return;
			}
			name = address.name;
			phone = address.phone;
			location = address.address;
			region = address.region;
			// Emoji in name or location reject the submit rather than being filtered; phone and
			// region are not checked.
			if (StringUtils.containsEmoji(name) || StringUtils.containsEmoji(location)) {
				showToastRes(R.string.error_not_support_emotion);
				return;
			}
		} else {
			phone = LoginManager.getInstance().getBindPhone();
			name = LoginManager.getInstance().getUser().nickname;
			// On the nickname path emoji are stripped, and if nothing remains the bound phone is
			// sent as the name, so a nickname made only of emoji is sent as the phone number.
			name = StringUtils.filterEmoji(name);
			if (TextUtils.isEmpty(name)) {
				name = phone;
			}
		}

		// Both deliver and onError dismiss this dialog, so every response path clears it.
		showLoading(R.string.exchange_point_submitting, false);

		RequestParams params = new RequestParams();
		params.put("activity_id", activityId);
		params.put("name", name);
		params.put("phone", phone);
		params.put("address", location);
		params.put("region", region);

		String url = RequestSigner.buildSignedUrl(ApiUrls.activityExchange, params);
		new TypedApiRequest<Coupon>(url, "coupon") {

			@Override
			protected void deliver(ApiResponse<Coupon> response, ErrorCode errorCode) {
				dismissLoadingDialog();
				// Only SUCCESS with non-null data leaves this screen, opening the success screen
				// and finishing; every other code shows a toast and keeps the form for another
				// try.
				switch (errorCode) {
					case SUCCESS:
						if (response.data != null) {
							ExchangeSuccessActivity.start(ExchangeSubmitActivity.this, response.data);
							ExchangeSubmitActivity.this.finish();
						} else {
							showToastRes(R.string.exchange_point_submit_fail);
						}
						break;
					case USER_IN_BLACK:
						showToastRes(R.string.exchange_black_account);
						break;
					case FORBIDDEN:
						showToastRes(R.string.exchange_forbidden_account);
						break;
					case NO_QUOTA:
						showToastRes(R.string.left_nothing2);
						break;
					case DUPLICATED_OPERATION:
						showToastRes(R.string.exchange_duplicated_operation);
						break;
					case CREDIT_LIMIT:
						showToastRes(R.string.credit_limit_toast2);
						break;
					// An invalid session logs the user out and reopens login, not just a message.
					case INVALID_SESSION_ID:
						showToast(errorCode.getMessage());
						LoginManager.getInstance().logout();
						LoginFragment.showLogin(ExchangeSubmitActivity.this);
						break;
					case NO_BIND_PHONE:
						showToastRes(R.string.please_bind_phone);
						new LoginHelper().refreshUserInfo();
						break;
					default:
						showToastRes(R.string.exchange_point_submit_fail);
						break;
				}
			}

			@Override
			protected void onError(RequestError error) {
				dismissLoadingDialog();
				showToastRes(R.string.exchange_point_submit_fail);
			}
		}.executeWithTag(this);
	}

	@Subscribe
	public void onEvent(String tag) {
		// Only count events matter, and only while the default address is still in use; a null
		// default then shows the empty prompt.
		if ("event_notify_count".equals(tag) && useDefaultAddress) {
			address = NotifyCountManager.getInstance().getDefaultAddress();
			showAddress();
		}
	}
}
