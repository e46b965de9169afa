/*
 * Shows one coupon fetched from the server by id and lets the user redeem it with a code or ask
 * for a refund. onCreate reads the id from the launching intent and, when online and logged in,
 * calls loadCoupon; a successful load stores the coupon and runs bindCoupon. bindCoupon fills the
 * card and calls bindExpireDate, bindOwner and bindUseState, which together decide how the use
 * button and the refund label look. The coupon, expired and canRefund fields are shared state that
 * onClick reads later, so bindCoupon must run before any click is handled. Verification and refund
 * responses update that state and redraw the affected views.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.Coupon;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.RefundResult;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.PoiLayoutManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.ui.widget.PwdEditText;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class CouponDetailActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Launch helper that does nothing for a null context; the id goes into the same extra key
   * onCreate reads, where -1 means it is absent.
   */
  public static void start(Context context, long couponId) {
    if (context != null) {
      Intent i = new Intent(context, CouponDetailActivity.class);
      i.putExtra("key_coupon_id", couponId);
      context.startActivity(i);
    }
  }

  @BindView(R.id.tv_title)
  TextView      mTvTitle;
  @BindView(R.id.iv_img)
  ImageView     mIvImg;
  @BindView(R.id.tv_code)
  TextView      mTvCode;
  @BindView(R.id.tv_date)
  TextView      mTvDate;
  @BindView(R.id.tv_owner)
  TextView      mTvOwner;
  @BindView(R.id.tv_phone)
  TextView      mTvPhone;
  @BindView(R.id.btn_use)
  View          mBtnUse;
  @BindView(R.id.tv_use_title)
  TextView      mTvUseTitle;
  @BindView(R.id.tv_use_notice)
  TextView      mTvUseNotice;
  @BindView(R.id.tv_detail)
  TextView      mTvDetail;
  @BindView(R.id.tv_note)
  TextView      mTvNote;
  @BindView(R.id.tv_spec)
  TextView      mTvSpec;
  @BindView(R.id.tv_address)
  TextView      mTvAddress;
  @BindView(R.id.layout_spec)
  View          mLayoutSpec;
  @BindView(R.id.layout_owner)
  View          mLayoutOwner;
  @BindView(R.id.layout_poi)
  View          mLayoutPoi;
  @BindView(R.id.layout_head)
  View          mLayoutHead;
  @BindView(R.id.gray_line)
  View          mGrayLine;
  @BindView(R.id.layout_expired_date)
  View          mLayoutExpiredDate;
  @BindView(R.id.tv_refund)
  TextView      mTvReFund;

  /**
   * Set only from a successful detail response; the bind and click methods dereference it, so they
   * run only after loadCoupon has delivered a non-null coupon.
   */
  private Coupon coupon;

  private long   couponId;

  /**
   * Computed by checkExpired, which bindUseState calls only for coupons that are unused and
   * neither refunding nor refunded; otherwise it keeps its false default and the status checks in
   * onClick block use instead.
   */
  private boolean expired;
  /**
   * Set only when an expired, refundable coupon shows the refund label, and cleared after a
   * successful refund request so further taps on the label do nothing.
   */
  private boolean canRefund;

  private Handler handler = new Handler();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coupon_detail);
    setTitleRes(R.string.coupons_detail_title);

    // -1 is the default for a missing extra, and the activity closes instead of loading.
    couponId = getIntent().getLongExtra("key_coupon_id", -1);
    if (couponId == -1) {
      finish();
      return;
    }

    AnalyticsLog.logMessage("", "");
    ButterKnife.bind(this);

    ((CardTitle) mLayoutPoi.findViewById(R.id.card_title)).setTitle(R.string.related_store);

    // Logged-out placeholder, shown through showEmptyState when no user is logged in or the
    // session is rejected.
    View emptyView = UiUtils.inflate(this, R.layout.vw_empty_unlogin);
    ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.coupons_un_login);
    errorView.setEmptyView(emptyView);

    // The network is checked first, so an offline, logged-out user sees the network error rather
    // than the login placeholder.
    if (NetworkUtils.isNetworkAvailable(this)) {
      if (LoginManager.getInstance().isLoggedIn()) {
        loadCoupon();
      } else {
        showEmptyState();
      }
    } else {
      showNetworkErrorState();
    }
  }

  @Override protected boolean useErrorView() {
    return true;
  }

  /**
   * For activity types 5 and 6 the coupon's own title and spec are used as they are. For every
   * other type the activity title heads the card and an empty spec falls back to the coupon title,
   * so the spec row is hidden only when both are empty.
   */
  private void bindCoupon() {
    String title, spec;
    if (coupon.activityType == 5 || coupon.activityType == 6) {
      title = coupon.title;
      spec = coupon.spec;
    } else {
      title = coupon.activityTitle;
      spec = coupon.spec;
      if (TextUtils.isEmpty(spec)) {
        spec = coupon.title;
      }
    }
    mTvTitle.setText(title);
    if (TextUtils.isEmpty(spec)) {
      mLayoutSpec.setVisibility(View.GONE);
    } else {
      mLayoutSpec.setVisibility(View.VISIBLE);
      mTvSpec.setText(spec);
    }
    mTvCode.setText(coupon.code);

    ImageLoaderFacade.displayOptions(coupon.image)
        .placeholder(R.drawable.icon_default)
        .cornerRadius(16)
        .into(mIvImg);

    // Free cards and other coupons differ only in the colors and drawables set here;
    // disableUseButton later overrides the button background and the title color.
    if (coupon.isFreeCard()) {
      mIvImg.setBackgroundResource(R.drawable.red_circular);
      mTvCode.setTextColor(0xFFF45A45);
      mBtnUse.setBackgroundResource(R.drawable.shape_coupons_use_button_red);
      mLayoutHead.setBackgroundResource(R.drawable.details_red_card);
      mTvUseTitle.setTextColor(0xFFF45A45);
    } else {
      mIvImg.setBackgroundResource(R.drawable.yellow_circular);
      mTvCode.setTextColor(0xFFF9C600);
      mBtnUse.setBackgroundResource(R.drawable.shape_coupons_use_button_gold);
      mTvUseTitle.setTextColor(0xFFEFB703);
      mLayoutHead.setBackgroundResource(R.drawable.details_yellow_card);
    }

    // bindUseState runs after the colors above so that its disabled styling wins, and click
    // listeners are attached last, once every view is filled.
    bindExpireDate();
    bindOwner();

    if (TextUtils.isEmpty(coupon.address)) {
      mTvAddress.setVisibility(View.GONE);
    } else {
      mTvAddress.setVisibility(View.VISIBLE);
      mTvAddress.setText(coupon.address);
    }
    bindUseState();

    if (TextUtils.isEmpty(coupon.detail)) {
      mTvDetail.setText(R.string.not_have);
    } else {
      mTvDetail.setText(coupon.detail);
    }

    String hint = coupon.hint;
    if (TextUtils.isEmpty(hint)) {
      mTvNote.setText(R.string.not_have);
    } else {
      mTvNote.setText(hint);
    }

    // bindPoi reports actions back through onPoiAction, which logs only action 1.
    PoiLayoutManager.bindPoi(this, coupon.poi, mLayoutPoi, this::onPoiAction);

    bindClickListeners();
  }

  final void onPoiAction(int action) {
    if (action == 1) {
      AnalyticsLog.logMessage("", "");
    }
  }

  /**
   * The gray divider is hidden only when name, phone and address are all empty; an empty name
   * alone hides just the name text while the phone row stays visible.
   */
  private void bindOwner() {
    mGrayLine.setVisibility(View.VISIBLE);
    if (TextUtils.isEmpty(coupon.name) && TextUtils.isEmpty(coupon.phone)) {
      mLayoutOwner.setVisibility(View.GONE);
      if (TextUtils.isEmpty(coupon.address)) {
        mGrayLine.setVisibility(View.GONE);
      }
    } else {
      mTvOwner.setVisibility(TextUtils.isEmpty(coupon.name) ? View.GONE : View.VISIBLE);
      mLayoutOwner.setVisibility(View.VISIBLE);
      mTvOwner.setText(coupon.name);
      mTvPhone.setText(coupon.phone);
    }
  }

  /**
   * A nonzero oldActivityId hides the date row before any date is checked. Otherwise an empty
   * expireDate shows the no-expiry text, and a non-empty startDate selects the two-date format
   * over the end-date-only one.
   */
  private void bindExpireDate() {
    boolean forever = TextUtils.isEmpty(coupon.expireDate);

    mLayoutExpiredDate.setVisibility(View.VISIBLE);

    if (coupon.oldActivityId != 0) {
      mLayoutExpiredDate.setVisibility(View.GONE);
    } else if (forever) {
      mTvDate.setText(R.string.coupons_expire_long_time);
    } else {
      if (TextUtils.isEmpty(coupon.startDate)) {
        mTvDate.setText(getString(R.string.coupons_date1, coupon.expireDate));
      } else {
        mTvDate.setText(getString(R.string.coupons_date, coupon.startDate, coupon.expireDate));
      }
    }
  }

  /**
   * Used takes precedence over refund status, which takes precedence over expiry. A used coupon
   * stops after showUsed, so the hide rule at the end applies only to unused coupons; an expired
   * one keeps a visible but disabled button, plus the refund label when it is refundable.
   */
  private void bindUseState() {
    if (coupon.used) {
      showUsed();
    } else {
      if (coupon.refundStatus == Coupon.STATUS_REFUNDING) { // 退款中
        showRefunding();
      } else if (coupon.refundStatus == Coupon.STATUS_REFUNDED) { // 退款成功
        showRefunded();
      } else {
        checkExpired();
        if (expired) {
          disableUseButton();
          mTvUseTitle.setText(R.string.coupons_expired);
          if (coupon.refundable()) {
            showRefundButton();
          }
        } else {
          mTvUseTitle.setText(R.string.coupons_use_now);
        }
      }
      // Coupons that need no verification or have the post use type hide the button and the
      // notice, even when they are already refunded or expired.
      if (coupon.verifyType == Coupon.VERIFY_TYPE_NO || coupon.useType == Coupon.USE_TYPE_POST) {
        mBtnUse.setVisibility(View.GONE);
        mTvUseNotice.setVisibility(View.GONE);
      }
    }
  }

  private void showUsed() {
    mTvUseTitle.setText(R.string.coupons_used);
    disableUseButton();
  }

  private void showRefunded() {
    showRefundStatus(R.string.refunded);
    mTvUseTitle.setText(R.string.refunded);
    disableUseButton();
  }


  private void showRefunding() {
    showRefundStatus(R.string.refunding);
    mTvUseTitle.setText(R.string.refunding);
    disableUseButton();
  }

  /**
   * Only restyles the button: clicks still arrive, and the checks in onClick keep the dialog from
   * opening.
   */
  private void disableUseButton() {
    mTvUseNotice.setVisibility(View.GONE);
    mBtnUse.setBackgroundResource(R.drawable.shape_coupons_use_button_disabled);
    mTvUseTitle.setTextColor(ResourceHelper.getColor(R.color.coupons_use_btn_disabled_color));
  }

  private void showRefundButton() {
    mTvReFund.setVisibility(View.VISIBLE);
    mTvReFund.setText(R.string.refund_please);
    canRefund = true;
  }

  /**
   * Background resource 0 clears the label's background so the status reads as plain text;
   * canRefund is left unchanged, so taps are ignored unless showRefundButton set it earlier.
   */
  private void showRefundStatus(int textRes) {
    mTvReFund.setVisibility(View.VISIBLE);
    mTvReFund.setBackgroundResource(0);
    mTvReFund.setTextColor(0xFFFF6F3D);
    mTvReFund.setText(textRes);
  }

  /**
   * An empty expireDate never expires. The value is parsed as yyyy-MM-dd first and as a full
   * date-time if that fails, and it is compared with the server time from ConfigManager, not with
   * the device clock.
   */
  private void checkExpired() {
    if (TextUtils.isEmpty(coupon.expireDate)) {
      expired = false;
    } else {
      Date expireDate = DateUtils.parseDate(coupon.expireDate, "yyyy-MM-dd");
      if (expireDate == null) {
        expireDate = DateUtils.parseDateTime(coupon.expireDate);
      }
      long time = expireDate.getTime();

      // a date without time part stays valid until the end of that day
      if (coupon.expireDate.length() <= 10) {
        // Example: a 10-character value parses to the start of that day, and adding 86,400,000 ms
        // moves the cutoff to the start of the next day; a 19-character date-time is used exactly
        // as parsed.
        time += 86400 * 1000;
      }

      expired = time < ConfigManager.getInstance().getServerTime();
    }
  }

  private void bindClickListeners() {
    mBtnUse.setOnClickListener(this);
    mLayoutHead.setOnClickListener(this);
    mTvReFund.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      // Tapping the card header opens linked content for activity types 6, 1 and 7; for type 7 a
      // Huodong is built from coupon fields to open the exchange screen, and any other type does
      // nothing.
      case R.id.layout_head:
        if (coupon.activityType == 6) {
          ProductDetailActivity.start(this, coupon.activityId);
        } else if (coupon.activityType == 1) {
          ArticleActivity.startById(this, coupon.articleId);
        } else if (coupon.activityType == 7) {
          Huodong huodong = new Huodong();
          huodong.id = coupon.activityId;
          huodong.articleId = (int) coupon.articleId;
          huodong.type = Huodong.TYPE_EXCHANGE;
          huodong.title = coupon.activityTitle;
          huodong.image = coupon.image;
          HuodongBaseActivity.startHuodongActivity(this, huodong, HuodongForExchangeActivity.class);
        }
        break;
      case R.id.tv_refund:
        if (canRefund) {
          // The first refund attempt sends no name; a name is added only on the retry started from
          // showRefundDialog.
          refund("");
        }
        break;
      case R.id.btn_use:
        // Matches bindUseState: the dialog opens only for a coupon that is unused, not expired,
        // and neither refunding nor refunded.
        if (!coupon.used && !expired && Coupon.STATUS_REFUNDED != coupon.refundStatus && Coupon.STATUS_REFUNDING != coupon.refundStatus) {
          showPwdDialog();

          AnalyticsLog.logMessage("", "");
        }
        break;
    }
  }

  /**
   * Sends a signed refund request for the loaded coupon. OVER_THE_LIMIT with payType 1 opens
   * showRefundDialog with the returned payAccount, and confirming that dialog calls this method
   * again with the entered name; any other payType or error code only shows the failure toast.
   */
  private void refund(String name) {
    if (checkNetwork()) {
      RequestParams params = new RequestParams();
      params.put("coupon_id", coupon.id);
      if (!TextUtils.isEmpty(name)) {
        params.put("name", name);
      }
      String url = RequestSigner.buildSignedUrl(ApiUrls.couponRefund, params);
      new TypedApiRequest<RefundResult>(url, "") {
        @Override protected void deliver(ApiResponse<RefundResult> response,
            ErrorCode errorCode) {
          switch (errorCode) {
            case SUCCESS:
              showToastRes(R.string.refund_success);
              // Redraws the card as refunding and clears canRefund so the label no longer resends
              // the request.
              showRefunding();
              canRefund = false;
              break;
            case OVER_THE_LIMIT:
              if (response.data.payType == 1) {
                showRefundDialog(response.data.payAccount);
              } else {
                showToastRes(R.string.apply_failed);
              }
              break;
            default:
              showToastRes(R.string.apply_failed);
              break;
          }
        }

        @Override protected void onError(RequestError error) {
          showToastRes(R.string.apply_failed);
        }
      }.executeWithTag(this);
    }
  }

  private void showRefundDialog(String name) {
    View dialogView = View.inflate(this, R.layout.vw_coupon_refund_dialog, null);
    TextView messageView = (TextView) dialogView.findViewById(R.id.tv_title);
    EditText realNameView = (EditText) dialogView.findViewById(R.id.et_name);
    messageView.setText(getString(R.string.coupons_refund_remind, name));
    // Limits the name field to 10 characters and passes the invalid-name message to UiUtils along
    // with that limit.
    UiUtils.setMaxLength(realNameView, 10, getString(R.string.please_input_right_name));
    ListDialog.builder(this)
        .setView(dialogView)
        .setCancelable(true)
        .setNegativeButton(R.string.cancel)
        .setPositiveButton(R.string.ok, (dialog, which) -> onRefundConfirm(realNameView, dialog, which))
        .create()
        .show();
  }

  /**
   * An empty name only shows a toast, and dismiss is not called here; a non-empty name starts the
   * second refund request and then dismisses the dialog.
   */
  void onRefundConfirm(EditText realNameView, DialogInterface dialog, int which) {
    if (realNameView.getText() == null || TextUtils.isEmpty(realNameView.getText().toString())) {
      showToastRes(R.string.please_input_right_name);
    } else {
      refund(realNameView.getText().toString());
      dialog.dismiss();
    }
  }

  private void showPwdDialog() {
    // Kept unclickable while the dialog exists so repeated taps cannot stack dialogs; onPwdDismiss
    // makes it clickable again on any dismissal, whether by cancel or by confirm.
    mBtnUse.setClickable(false);
    View view = UiUtils.inflate(this, R.layout.vw_coupon_password_dialog);
    PwdEditText passwordView = (PwdEditText) view.findViewById(R.id.pwd);
    ListDialog dialog = ListDialog.builder(this)
        .setView(view)
        .setCancelable(true)
        .setNegativeButton(R.string.cancel)
        .setPositiveButton(R.string.ok, (d, which) -> onPwdConfirm(passwordView, d, which))
        .create();
    dialog.setOnDismissListener(this::onPwdDismiss);
    // Focus and the keyboard are requested only once the dialog is shown, because the field is not
    // on screen before then.
    dialog.setOnShowListener(d -> {
      passwordView.requestFocus();
      UiUtils.showSoftInput(passwordView);
    });
    dialog.show();
  }

  void onPwdConfirm(PwdEditText passwordView, DialogInterface dialog, int which) {
    // Dismissing first makes the use button clickable again through the dismiss listener before
    // the request starts.
    dialog.dismiss();
    verifyPassword(passwordView.getPassword());
  }

  void onPwdDismiss(DialogInterface dialog) {
    mBtnUse.setClickable(true);
  }

  private void verifyPassword(String code) {
    // A null code or one shorter than 4 characters is rejected locally with no request; for
    // example "123" only shows the code error toast.
    if (code == null || code.length() < 4) {
      showToastRes(R.string.coupons_input_code_error);
      return;
    }

    // Both deliver and onError dismiss this loading dialog, so it closes on every outcome.
    showLoading(R.string.coupons_waiting, false);

    RequestParams params = new RequestParams();
    params.put("coupon_id", coupon.id);
    params.put("code", code);
    String url = RequestSigner.buildSignedUrl(ApiUrls.couponVerify, params);
    new IgnoreResultRequest(url) {
      @Override protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
        dismissLoadingDialog();
        switch (errorCode) {
          case SUCCESS:
            // Marks the coupon as used locally so onClick blocks further use, redraws it through
            // showUsed, and posts the change event for any listeners.
            coupon.used = true;
            showUsed();
            EventBusHelper.post("event_coupon_changed");
            break;
          case INVALID_VERIFY_CODE:
            showToastRes(R.string.coupons_input_code_error);
            break;
          case DUPLICATED_OPERATION:
            showToastRes(R.string.coupons_has_used);
            break;
          case INVALID_STATUS:
            // Falls back to an empty phone number when no config has been loaded.
            String servicePhone = "";
            Config config = ConfigManager.getInstance().getConfig();
            if (config != null) {
              servicePhone = config.servicePhone;
            }
            String message = getString(R.string.coupons_invalid_status, servicePhone);
            showDialog(message);
            break;
          default:
            showToastRes(R.string.coupons_request_error);
            break;
        }
      }

      @Override protected void onError(RequestError error) {
        dismissLoadingDialog();
        showToastRes(R.string.coupons_request_error);
      }
    }.executeWithTag(this);
  }

  /**
   * Fetches the coupon by the id from the intent. A SUCCESS with null data is treated like a
   * network error. An invalid session logs the user out and opens the login screen, whose success
   * callback calls this method again.
   */
  private void loadCoupon() {
    showLoadingState();
    RequestParams params = new RequestParams();
    params.put("coupon_id", couponId);
    String url = RequestSigner.buildSignedUrl(ApiUrls.couponDetail, params);
    new TypedApiRequest<Coupon>(url, "coupon") {
      @Override protected void deliver(ApiResponse<Coupon> response, ErrorCode errorCode) {
        switch (errorCode) {
          case SUCCESS:
            coupon = response.data;
            if (coupon != null) {
              showContentState();
              bindCoupon();
            } else {
              showNetworkErrorState();
            }
            break;
          case INVALID_SESSION_ID:
            showToast(errorCode.getMessage());
            LoginManager.getInstance().logout();
            showLogin();
            showEmptyState();
            break;
          default:
            showNetworkErrorState();
            break;
        }
      }

      @Override protected void onError(RequestError error) {
        showNetworkErrorState();
      }
    }.executeWithTag(this);
  }

  /**
   * Reloads only when online; otherwise it just shows a toast and leaves the current state as it
   * is.
   */
  @Override public void onRetry() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      loadCoupon();
    } else {
      showToastRes(R.string.network_error);
    }
  }

  /**
   * Logged-in users reload when online; logged-out users get the login screen, whose success
   * reloads the coupon.
   */
  @Override public void onLoadSuccess() {
    if (LoginManager.getInstance().isLoggedIn()) {
      if (NetworkUtils.isNetworkAvailable(this)) {
        loadCoupon();
      } else {
        showToastRes(R.string.network_error);
      }
    } else {
      showLogin();
    }
  }

  private void showLogin() {
    LoginFragment.showLogin(this, new LoginFragment.LoginCallbackAdapter() {
      @Override public void onLoginSuccess() {
        loadCoupon();
      }
    });
  }

  /**
   * Returns false when offline and shows the network toast through the handler 200 ms later rather
   * than at once.
   */
  private boolean checkNetwork() {
    boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
    if (!networkAvailable) {
      handler.postDelayed(this::showNetworkError, 200L);
    }
    return networkAvailable;
  }

  void showNetworkError() {
    showToastRes(R.string.network_error);
  }
}
