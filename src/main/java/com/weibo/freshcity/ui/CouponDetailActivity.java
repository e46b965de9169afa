/*
 * Shows the detail screen for one coupon. onCreate reads the coupon id from the launching intent,
 * then shows a network error page, shows a login-needed page, or starts a detail request that is
 * handed this activity. refreshViews fills every bound view from the coupon field and then
 * attaches click listeners. This class never assigns that field itself, so it must be set before
 * refreshViews runs. Clicks open the article, the shop page or the address dialog, or open a
 * password dialog whose confirmation sends a verification request. LoginEvents arrive through the
 * event bus while the activity is started.
 */
package com.weibo.freshcity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.request.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.helper.EventBusHelper;
import com.weibo.freshcity.data.helper.FontHelper;
import com.weibo.freshcity.data.helper.UrlBuilder;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.data.tracking.TrackingHelper;
import com.weibo.freshcity.data.tracking.TrackingEvent;
import com.weibo.freshcity.data.model.CouponModel;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.ui.view.EmptyView;
import com.weibo.freshcity.ui.view.SimpleAlertDialog;
import com.weibo.freshcity.ui.widget.PwdEditText;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.image.ImageLoader;

public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A null context makes this a no-op. The id travels as the KEY_COUPON_ID extra that onCreate
     * reads back.
     */
    public static void start(Context context, long couponId) {
        if (context != null) {
            Intent intent = new Intent(context, CouponDetailActivity.class);
            intent.putExtra(KEY_COUPON_ID, couponId);
            context.startActivity(intent);
        }
    }

    private static final String KEY_COUPON_ID = "KEY_COUPON_ID";

    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.iv_img) ImageView mIvImg;
    @Bind(R.id.tv_code_title) TextView mTvCodeTitle;
    @Bind(R.id.tv_code) TextView mTvCode;
    @Bind(R.id.owner_layout) View mOwnerLayout;
    @Bind(R.id.tv_owner_title) TextView mTvOwnerTitle;
    @Bind(R.id.tv_owner) TextView mTvOwner;
    @Bind(R.id.name_layout) View mNameLayout;
    @Bind(R.id.tv_phone_title) TextView mTvPhoneTitle;
    @Bind(R.id.tv_phone) TextView mTvPhone;
    @Bind(R.id.phone_layout) View mPhoneLayout;
    @Bind(R.id.tv_address1) TextView mTvAddress1;
    @Bind(R.id.tv_address2) TextView mTvAddress2;
    @Bind(R.id.tv_address3) TextView mTvAddress3;
    @Bind(R.id.address_layout) View mAddressLayout;
    @Bind(R.id.line_3) View mLine3;
    @Bind(R.id.btn_use) View mBtnUse;
    @Bind(R.id.tv_use_title) TextView mTvUseTitle;
    @Bind(R.id.tv_use_notice) TextView mTvUseNotice;
    @Bind(R.id.tv_detail) TextView mTvDetail;
    @Bind(R.id.tv_article) TextView mTvArticle;

    private long couponId;
    CouponModel coupon;
    private boolean expired;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);

        setActionBarTitle(R.string.coupons_detail_title);

        // -1 is the default when the extra is missing. Such a launch finishes before tracking or
        // binding, and a real id of -1 is rejected the same way.
        couponId = getIntent().getLongExtra(KEY_COUPON_ID, -1);
        if (couponId == -1) {
            finish();
            return;
        }

        TrackingHelper.trackEvent(TrackingEvent.COUPON);

        // Fields are bound before any path that can reach refreshViews or the click handlers.
        ButterKnife.bind(this);

        // With no network, nothing is requested here; onRetry checks the network again before
        // loading.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNetworkErrorPage();
            return;
        }

        UserManager userManager = UserManager.getInstance();
        if (userManager.isLoggedIn()) {
            loadCoupon();
        } else {
            showNeedLoginPage();
        }
    }

    /**
     * The activity is registered only between onStart and onStop, so LoginEvents posted while it
     * is stopped are not delivered to it.
     */
    @Override protected void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override protected void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override protected boolean shouldShowActionBar() {
        return true;
    }

    /**
     * The empty view shows the unlogin layout with the coupons_un_login text and reports retry
     * taps to this activity.
     */
    @Override protected EmptyView createEmptyView() {
        EmptyView emptyView = new EmptyView(this);

        View view = View.inflate(this, R.layout.vw_unlogin, null);
        ((TextView) view.findViewById(R.id.empty_text)).setText(getString(R.string.coupons_un_login));
        emptyView.setCustomView(view);
        emptyView.setRetryListener(this);
        return emptyView;
    }

    /**
     * Precondition: coupon is non-null and the views are bound. Each section below is either
     * filled or set to GONE depending on which coupon fields are present.
     */
    final void refreshViews() {
        mTvTitle.setText(coupon.getTitle());
        mTvTitle.setTypeface(FontHelper.loadTypeface(getAssets(), "fonts/FZCCHJW.TTF"));

        ImageLoader.load(coupon.getImage())
                .placeholder(R.drawable.icon_default)
                .cornerRadius(16)
                .into(mIvImg);

        // activityType 1 gives a red title and image background, and any other value gives green.
        // The same flag also picks the use-type text further down.
        boolean join = coupon.getActivityType() == 1;

        if (join) {
            mTvTitle.setTextColor(getResources().getColor(R.color.coupons_red_color));
            mIvImg.setBackgroundResource(R.drawable.shape_coupons_img_red);
        } else {
            mTvTitle.setTextColor(getResources().getColor(R.color.coupons_green_color));
            mIvImg.setBackgroundResource(R.drawable.shape_coupons_img_green);
        }

        //Code
        mTvCodeTitle.setTypeface(FontHelper.loadTypeface(getAssets(), "fonts/FZCCHJW.TTF"));
        mTvCode.setText(coupon.getCode());

        // 持券人
        if (TextUtils.isEmpty(coupon.getName()) && TextUtils.isEmpty(coupon.getPhone())) {
            mOwnerLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(coupon.getName())) {
                mNameLayout.setVisibility(View.GONE);
            } else {
                mTvOwnerTitle.setTypeface(FontHelper.loadTypeface(getAssets(), "fonts/FZCCHJW.TTF"));
                mTvOwner.setText(coupon.getName());
            }

            if (TextUtils.isEmpty(coupon.getPhone())) {
                mPhoneLayout.setVisibility(View.GONE);
            } else {
                mTvPhoneTitle.setTypeface(FontHelper.loadTypeface(getAssets(), "fonts/FZCCHJW.TTF"));
                mTvPhone.setText(coupon.getPhone());
            }
        }

        //使用条件
        boolean longTime = TextUtils.isEmpty(coupon.getExpireDate());
        if (longTime && coupon.getPoi() == null) {
            mAddressLayout.setVisibility(View.GONE);
            mLine3.setVisibility(View.GONE);
        } else {
            if (longTime) {
                mTvAddress1.setText(R.string.coupons_date_long_time);
            } else {
                String date = coupon.getExpireDate();
                try {
                    // Reformats from yyyy-MM-dd to MM-dd. If parsing fails, the raw expire string
                    // is shown unchanged.
                    date = DateUtils.formatDate(DateUtils.parseDate(coupon.getExpireDate(), "yyyy-MM-dd"), "MM-dd");
                } catch (Exception e) {
                    //非正常日期格式
                }
                if (coupon.getPoi() != null) {
                    mTvAddress1.setText(getString(R.string.coupons_date_before, date));
                } else {
                    mTvAddress1.setText(getString(R.string.coupons_date_before_use, date));
                }
            }

            // The poi name row is hidden when there is no poi. A GONE view receives no clicks, so
            // the tv_address2 branch in onClick only runs when a poi exists.
            if (coupon.getPoi() != null) {
                mTvAddress2.setText(coupon.getPoi().getName());
            } else {
                mTvAddress2.setVisibility(View.GONE);
            }

            // useType 1 picks coupons_use_type_conversion when join is set and
            // coupons_use_type_conversion_join otherwise. Any other useType picks the two shop
            // strings in the same way.
            if (coupon.getUseType() == 1) {
                if (join) {
                    mTvAddress3.setText(R.string.coupons_use_type_conversion);
                } else {
                    mTvAddress3.setText(R.string.coupons_use_type_conversion_join);
                }
            } else {
                if (join) {
                    mTvAddress3.setText(R.string.coupons_use_type_shop);
                } else {
                    mTvAddress3.setText(R.string.coupons_use_type_shop_join);
                }
            }
        }

        //使用
        if (coupon.getVerifyType() == 0) {//不需验证
            mBtnUse.setVisibility(View.GONE);
            mTvUseNotice.setVisibility(View.GONE);
        } else {
            boolean isUsed = coupon.isUsed();
            if (longTime) {
                expired = false;
            } else {
                try {
                    // compareDate below 0 means the expire date is earlier than now. A parse
                    // failure counts as not expired, which leaves the button usable.
                    expired = DateUtils.compareDate(coupon.getExpireDate(), DateUtils.now()) < 0;
                } catch (Exception e) {
                    expired = false;
                }
            }

            // Used takes precedence over expired. Both states only change the look and keep the
            // click listener, so onClick checks them again.
            if (isUsed) {
                mTvUseTitle.setText(R.string.coupons_used);
                mTvUseNotice.setVisibility(View.GONE);
                mBtnUse.setBackgroundResource(R.drawable.shape_coupons_use_button_disabled);
                mTvUseTitle.setTextColor(getResources().getColor(R.color.coupons_use_btn_disabled_color));
            } else if (expired) {
                mTvUseTitle.setText(R.string.coupons_expired);
                mTvUseNotice.setVisibility(View.GONE);
                mBtnUse.setBackgroundResource(R.drawable.shape_coupons_use_button_disabled);
                mTvUseTitle.setTextColor(getResources().getColor(R.color.coupons_use_btn_disabled_color));
            } else {
                mTvUseTitle.setText(R.string.coupons_use_now);
            }
        }

        //详情
        mTvDetail.setText(coupon.getDetail());

        // Listeners are attached at the end of every refresh. Calling refresh again just replaces
        // them with the same listener.
        setClickListeners();
    }

    private void setClickListeners() {
        mBtnUse.setOnClickListener(this);
        mTvAddress2.setOnClickListener(this);
        mTvArticle.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_article:
                ArticleActivity.start(this, coupon.getArticleId());
                TrackingHelper.trackEvent(TrackingEvent.ARTICLE);
                break;
            case R.id.tv_address2:
                // Any useType other than 1 opens the shop page with the poi id narrowed to int.
                // useType 1 shows the address dialog instead.
                boolean toShop = coupon.getUseType() != 1;
                if (toShop) {
                    ShopDetailsActivity.start(this, (int) coupon.getPoi().getId());
                    TrackingHelper.trackEvent(TrackingEvent.POI);
                } else {
                    showAddressDialog();
                }
                break;
            case R.id.btn_use:
                // A used or expired coupon still reaches this handler, because the disabled look
                // does not remove the listener.
                if (coupon.isUsed() || expired) {
                    return;
                }
                showPasswordDialog();
                TrackingHelper.trackEvent(TrackingEvent.VERIFY);
                break;
        }
    }

    private void showAddressDialog() {
        // The holder fills its views from coupon.getPoi() on construction. The lambda captures
        // mDialog so the close button can dismiss it.
        final CouponDetailActivity$AddressDialogHolder addressDialogHolder = new CouponDetailActivity$AddressDialogHolder(this, this);
        final Dialog mDialog = SimpleAlertDialog.newThemedBuilder(this, R.style.CouponAddressDialogTheme)
                .setView(addressDialogHolder.dialogView)
                .setCancelable(true)
                .create();
        addressDialogHolder.btnClose.setOnClickListener(v -> mDialog.dismiss());
        mDialog.show();
    }

    private void showPasswordDialog() {
        // The button stays unclickable while the dialog is open so a second dialog cannot be
        // stacked. The dismiss listener restores it whether the dialog closes by cancel, OK or
        // back.
        mBtnUse.setClickable(false);
        View view = View.inflate(this, R.layout.vw_coupon_password_dialog, null);
        final PwdEditText pwdEditText = (PwdEditText) view.findViewById(R.id.pwd);
        SimpleAlertDialog dialog = SimpleAlertDialog.newBuilder(this)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.ok, (dialog1, which) -> onPasswordConfirmed(pwdEditText, dialog1, which))
                .create();
        dialog.setOnDismissListener(dialog1 -> onPasswordDialogDismissed(dialog1));
        dialog.setOnShowListener(dialog1 -> onPasswordDialogShown(pwdEditText, dialog1));
        dialog.show();
    }

    private void onPasswordConfirmed(PwdEditText pwdEditText, DialogInterface dialog, int which) {
        // Dismissing first fires onPasswordDialogDismissed, which re-enables the button before the
        // request starts. The entered text is then checked by verifyCode.
        dialog.dismiss();
        String code = pwdEditText.getPassword();
        verifyCode(code);
    }

    private void onPasswordDialogDismissed(DialogInterface dialog) {
        mBtnUse.setClickable(true);
    }

    private void onPasswordDialogShown(PwdEditText pwdEditText, DialogInterface dialog) {
        // Focus and the soft keyboard are requested from the show listener, once the dialog window
        // exists.
        pwdEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pwdEditText, 0);
    }

    private void verifyCode(String code) {
        // A null code, an empty code or one under 4 characters (for example "123") only shows a
        // toast, and no request is made.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            showToast(R.string.coupons_input_code_error);
            return;
        }
        showProgressDialog(R.string.coupons_waiting, false);

        RequestParams requestParams = new RequestParams();
        // The coupon's own id is boxed here. loadCoupon sends the intent's couponId under the same
        // "cpid" key.
        requestParams.put("cpid", Long.valueOf(coupon.getId()));
        requestParams.put("code", code);
        String url = UrlBuilder.build(ApiUrls.COUPON_VERIFY, requestParams);
        new CouponVerifyRequest(this, url, "", requestParams.getParams()).execute();
    }

    private void loadCoupon() {
        // The loading page goes up before the request is issued.
        showLoadingPage();
        RequestParams requestParams = new RequestParams();
        requestParams.put("cpid", couponId);
        String url = UrlBuilder.build(ApiUrls.COUPON_DETAIL, requestParams);
        new CouponDetailRequest(this, url, "coupon", requestParams.getParams()).execute();
    }

    @Override public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadCoupon();
        } else {
            showToast(R.string.network_error);
        }
    }

    /**
     * When logged in, this reloads if the network is up and otherwise shows a toast. When not
     * logged in, it opens LoginActivity with the value 12, the same value onEventMainThread checks
     * for.
     */
    @Override public void retryAfterLogin() {
        UserManager userManager = UserManager.getInstance();
        if (userManager.isLoggedIn()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadCoupon();
            } else {
                showToast(R.string.network_error);
            }
        } else {
            LoginActivity.start(this, 12);
        }
    }

    /**
     * The event bus calls this on the main thread. Only LoginEvents whose type is 12 lead to a
     * retry, and any other type is ignored.
     */
    public void onEventMainThread(LoginEvent event) {
        if (12 == event.type) {
            retryAfterLogin();
        }
    }
}
