/*
 * Shows an unpaid order's goods, price and remaining payment time, lets the user pick Alipay or
 * WeChat, and runs the WeChat payment round trip. onCreate reads an OrderResult from the intent,
 * and initViews starts a CountDownTimer from its countdown seconds; when the timer runs out, a
 * blocking dialog finishes the screen. Pressing pay sends the order code and the chosen pay type
 * to the signing endpoint. launchWechatPay registers on the event bus and sends a PayReq, and
 * onEvent turns the returned BaseResp into PayResult JSON that reportPayResult sends to the
 * server. payType and payResultJson carry state along this path, and cancelCountdown stops the
 * timer on success, on destroy and on expiry.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.HuodongModel;
import com.weibo.freshcity.data.entity.OrderResult;
import com.weibo.freshcity.data.entity.OrderSignResult;
import com.weibo.freshcity.data.entity.PayResult;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.ActionType;
import com.weibo.freshcity.module.manager.EventBusHelper;
import android.graphics.Typeface;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.user.WeChatShareManager;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.ListDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

public class OrderPayActivity extends BaseActivity {
    /** Cancels an unpaid order (no current screen cancels one). */
    private static final String ORDER_CANCEL = ApiUrls.getV3BaseUrl() + "order/cancel";

    /**
     * These fields are filled by OrderPayActivity$$ViewBinder and can be used only after
     * ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.order_pay_time_label) TextView mOrderTimeLabel;
    @Bind(R.id.order_pay_time) TextView mOrderTime;
    @Bind(R.id.order_pay_goods) TextView mOrderGoods;
    @Bind(R.id.order_pay_price) TextView mOrderPrice;
    @Bind(R.id.order_pay_alipay_flag) ImageView mPayAlipayFlag;
    @Bind(R.id.order_pay_wechat) View mPayWechat;
    @Bind(R.id.order_pay_wechat_flag) ImageView mPayWechatFlag;

    /**
     * Read from the "key_order" extra. onCreate finishes the screen unless this object and its
     * order and activity are all non-null, so later methods dereference them without checks.
     */
    OrderResult orderResult;
    /** 支付类型：0支付宝，1微信 */
    int payType = 0;
    /**
     * Null before initViews and after cancelCountdown, so the timer part of cancelCountdown runs
     * only once.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the JSON of the last OrderSignResult given to launchWechatPay; onEvent copies it into
     * PayResult.result, and it stays empty if no WeChat payment was launched.
     */
    private String payResultJson = "";

    /**
     * The "key_order" key must match the one onCreate reads back with getParcelableExtra.
     */
    public static void start(Context context, OrderResult orderResult) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("key_order", orderResult);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the width from UiUtils.getScreenSize is 480 or less, the layout is inflated into a
        // ScrollView so it can scroll; wider screens use the layout directly.
        if (UiUtils.getScreenSize(this).x <= 480) {
            final ScrollView scrollView = new ScrollView(this);
            getLayoutInflater().inflate(R.layout.activity_order_pay, scrollView);
            setContentView(scrollView);
        } else {
            setContentView(R.layout.activity_order_pay);
        }
        setTitleRes(R.string.pay_online);
        setSwipeGestureEnabled(false);
        // Binding must come after setContentView, because the binder looks the views up in the
        // content that was just set.
        ButterKnife.bind(this);
        orderResult = getIntent().getParcelableExtra("key_order");
        // initViews reads activity, while submitOrder and cancelOrder read order, so a missing
        // piece ends the screen here instead of failing later.
        if (orderResult != null && orderResult.order != null
                && orderResult.activity != null) {
            initViews();
        } else {
            finish();
        }
    }

    private void initViews() {
        final HuodongModel huodong = orderResult.activity;
        mOrderGoods.setText(huodong.title);
        mOrderGoods.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FZCCHJW.TTF"));
        // The price is stored in hundredths, so a sellingPrice of 1990 reaches formatPrice as
        // 19.9.
        mOrderPrice.setText(getString(R.string.pay_price, StringUtils.formatPrice(huodong.sellingPrice * 0.01)));
        // countdown is in seconds, so 900 becomes 900000 ms, and the label shows
        // formatShortDuration(900) before the first tick arrives.
        final long expireMillis = orderResult.countdown * 1000L;
        mOrderTime.setText(DateUtils.formatShortDuration(expireMillis / 1000L)); // 先初始化一下，第一时间显示出来
        countDownTimer = new CountDownTimer(expireMillis, 1000L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Integer division truncates, so 899600 ms left is shown as 899 seconds.
                mOrderTime.setText(DateUtils.formatShortDuration(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Stopping first resets the label to zero and dismisses any older dialog; running
                // it after showTimeoutDialog would dismiss the new timeout dialog.
                cancelCountdown();
                showTimeoutDialog();
            }
        };
        countDownTimer.start();
        updatePayMethodView();
        // WeChat is offered only when WeChat is installed; payType starts at 0 (Alipay) either
        // way.
        mPayWechat.setVisibility(WeChatShareManager.getInstance().isWeChatInstalled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering covers a WeChat payment still pending when the screen closes, and
        // cancelling the timer keeps onFinish from opening a dialog after destroy.
        EventBusHelper.unregister(this);
        cancelCountdown();
    }

    /**
     * super is never called, so back never closes the screen directly. The dialog ignores back
     * too, and only the give-up button cancels the order and finishes.
     */
    @Override
    public void onBackPressed() {
        // 提示用户不要放弃订单
        ListDialog.builder(this)
                .setMessage(R.string.pay_give_up_tip, Gravity.CENTER)
                .setCancelable(false)
                .setNegativeButton(R.string.pay_continue, (dialogInterface, which) -> dialogInterface.dismiss())
                .setPositiveButton(R.string.pay_give_up, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    // cancelOrder sends its request and returns at once, so finish runs without
                    // waiting for the server.
                    cancelOrder();
                    finish();
                })
                .create().show();
    }

    @OnClick(R.id.order_pay_alipay)
    protected void onAlipayClick() {
        payType = 0;
        updatePayMethodView();
    }

    @OnClick(R.id.order_pay_wechat)
    protected void onWechatClick() {
        payType = 1;
        updatePayMethodView();
    }

    @OnClick(R.id.order_pay_btn)
    protected void onPayClick() {
        if (NetworkUtils.isConnected(this)) {
            submitOrder();
        } else {
            showToastRes(R.string.network_error);
        }
        // The event is logged on every tap, whether or not the order was submitted.
        AnalyticsLog.logEvent(ActionType.CONFIRM_PAY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp resp) {
        // Unregistering first means any BaseResp ends the subscription, even one of another type
        // that is then ignored; the next launchWechatPay registers again.
        EventBusHelper.unregister(this);
        if (resp.getType() == 5) { // 微信支付
            final PayResult payResult = new PayResult();
            payResult.resultStatus = String.valueOf(resp.errCode);
            // This uses the payResultJson field, which holds the stored sign data; the local of
            // the same name declared below is the serialized PayResult that gets reported.
            payResult.result = payResultJson;
            // For order id 42 this gives outTradeNo=42.
            payResult.extData = "outTradeNo=" + orderResult.order.id;
            final String payResultJson = GsonUtil.toJson(payResult);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: // 支付成功
                    // Only success stops the timer and reports with success true, which shows the
                    // loading view. Cancel and failure keep the countdown running and the pay
                    // button usable.
                    cancelCountdown();
                    showToastRes(R.string.pay_success);
                    // 上报支付结果
                    reportPayResult(payResultJson, true);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: // 支付取消
                    showToastRes(R.string.cancel_pay);
                    // 上报支付结果
                    reportPayResult(payResultJson, false);
                    break;
                default: // 支付失败
                    showToastRes(R.string.pay_failed);
                    // 上报支付结果
                    reportPayResult(payResultJson, false);
                    break;
            }
        }
    }

    private void updatePayMethodView() {
        // Any payType other than 1 shows Alipay as selected.
        if (1 == payType) {
            mPayWechatFlag.setImageResource(R.drawable.pay_method_selected);
            mPayAlipayFlag.setImageResource(R.drawable.pay_method_unselected);
        } else {
            mPayAlipayFlag.setImageResource(R.drawable.pay_method_selected);
            mPayWechatFlag.setImageResource(R.drawable.pay_method_unselected);
        }
    }

    /**
     * The label is reset to a zero duration only when a timer was running. The timeout dialog is
     * then closed if it is showing, so a payment success also removes an expiry prompt.
     */
    final void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            mOrderTime.setText(DateUtils.formatShortDuration(0L));
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 显示倒计时结束，订单已过期的Dialog */
    ListDialog dialog;
    final void showTimeoutDialog() {
        // When canShowDialog returns false, nothing is shown and the screen stays open after
        // expiry.
        if (!canShowDialog()) {
            return;
        }
        // The dialog is kept in the dialog field so cancelCountdown can dismiss it; its only
        // button finishes the screen.
        dialog = ListDialog.builder(this).setMessage(R.string.pay_timeout_tip, Gravity.CENTER).setCancelable(false)
                .setPositiveButton(R.string.i_know, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .create();
        dialog.show();
    }

    /**
     * Unlike the timeout dialog, this one is not stored, so cancelCountdown does not dismiss it;
     * touches outside the dialog and back are both ignored.
     */
    final void showReportFailedDialog() {
        if (!canShowDialog()) {
            return;
        }
        ListDialog.builder(this).setMessage(R.string.pay_report_failed_tip1, Gravity.CENTER)
                .setCanceledOnTouchOutside(false).setCancelable(false)
                .setPositiveButton(R.string.i_know, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .create().show();
    }

    void launchWechatPay(OrderSignResult orderSignResult) {
        // Saved before sending so that onEvent can attach the sign data to the reported result.
        payResultJson = GsonUtil.toJson(orderSignResult);
        final PayReq req = new PayReq();
        req.appId = orderSignResult.appid;
        req.partnerId = orderSignResult.partnerid;
        req.prepayId = orderSignResult.prepayid;
        req.nonceStr = orderSignResult.noncestr;
        req.timeStamp = orderSignResult.timestamp;
        req.packageValue = orderSignResult.packageValue;
        req.sign = orderSignResult.sign;
        req.extData = orderSignResult.extData;
        // Registration comes before sendReq so that a BaseResp posted afterwards reaches onEvent,
        // which its annotation runs on the main thread.
        EventBusHelper.register(this);
        WeChatShareManager.getInstance().getWxApi().sendReq(req);
    }

    void requestWechatSign(OrderSignResult orderSignResult) {
        new OrderPayTask(this, orderSignResult).execute();
    }

    private void submitOrder() {
        showLoading(R.string.loading_text, false);
        final RequestParams params = new RequestParams();
        params.put("xcid", LoginManager.getInstance().getUser().xcid);
        // The server signs for the method currently chosen: 0 (Alipay) goes as pay_type 1, 1 (WeChat) as 3.
        params.put("pay_type", payType == 1 ? 3 : 1);
        params.put("order_code", orderResult.order.code);
        params.put("sale_id", orderResult.activity.id);
        // The parameters are signed into the URL, and the request is tagged with this activity.
        final String url = RequestSigner.buildSignedUrl(ApiUrls.paySign, params);
        new OrderSignRequest(this, url).executeWithTag(this);
    }

    void reportPayResult(String payResultJson, boolean success) {
        // Only a success report shows the loading view; cancel and failure reports run while their
        // toast is shown.
        if (success) {
            showLoading(R.string.loading_text, false);
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("xcid", String.valueOf(LoginManager.getInstance().getUser().xcid));
        // Uses the same mapping as submitOrder (0 to 1, 1 to 3), read from payType at report time
        // rather than at payment time.
        params.put("pay_type", String.valueOf(payType == 1 ? 3 : 1));
        // The JSON goes through StringUtils.encode before it is put in data, and addCommonParams
        // then adds the shared parameters to the same map.
        params.put("data", StringUtils.encode(payResultJson));
        RequestSigner.addCommonParams(params);
        // The request also receives the success flag and the unencoded JSON, which is the form
        // that showRetryReportDialog resends.
        new PayResultReportRequest(this, 1, ApiUrls.payReport, "coupon", params, success, payResultJson).executeWithTag(this);
    }

    /** 显示上报失败，可重试的Dialog */
    void showRetryReportDialog(final String payResultJson) {
        // A retry always reports with success true, so it shows the loading view even for a result
        // first reported as a failure; "view later" only finishes the screen.
        ListDialog.builder(this).setMessage(R.string.pay_report_failed_tip, Gravity.CENTER)
                .setCanceledOnTouchOutside(false).setCancelable(false)
                .setNegativeButton(R.string.view_later, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .setPositiveButton(R.string.retry_now, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    reportPayResult(payResultJson, true);
                }).create().show();
    }

    private void cancelOrder() {
        final RequestParams params = new RequestParams();
        // The order is identified by both activity id and order id, and the request is sent
        // without a result handler, tagged with this activity.
        params.put("activityId", orderResult.activity.id);
        params.put("orderId", orderResult.order.id);
        final String url = RequestSigner.buildSignedUrl(ORDER_CANCEL, params);
        new IgnoreResultRequest(url).executeWithTag(this);
    }
}
