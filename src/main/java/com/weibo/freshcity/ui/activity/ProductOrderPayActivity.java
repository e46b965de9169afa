/*
 * Runs the payment step for a product order: it shows the order's goods, price and spec, lets the
 * user choose Alipay or WeChat, and counts down to the order's expiry. Paying first asks the
 * server for a signed payment request, then hands it to the chosen SDK. WeChat answers arrive
 * later as an EventBus event, while Alipay answers come back from a background task. Both paths
 * share payType, the countdown timer and the timeout dialog, and both report the outcome to the
 * server. Success stops the countdown, opens the success screen and closes this one.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weibo.common.task.BackgroundTask;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Order;
import com.weibo.freshcity.data.entity.OrderSignResult;
import com.weibo.freshcity.data.entity.PayResult;
import com.weibo.freshcity.data.event.LongHolder;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.IgnoreResultRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.WeChatShareManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.view.ListDialog;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductOrderPayActivity extends BaseActivity {

    @BindView(R.id.order_pay_time) TextView mOrderTime;
    @BindView(R.id.order_pay_alipay_flag) ImageView mPayAlipayFlag;
    @BindView(R.id.order_pay_wechat_flag) ImageView mPayWechatFlag;
    @BindView(R.id.order_pay_time_label) TextView mOrderTimeLabel;
    @BindView(R.id.tv_number) TextView mNumber;
    @BindView(R.id.order_pay_goods) TextView mOrderGoods;
    @BindView(R.id.tv_price) TextView mOrderPrice;
    @BindView(R.id.tv_total_price) TextView mOrderTotalPrice;
    @BindView(R.id.order_pay_spec) TextView mOrderSpec;
    @BindView(R.id.order_pay_wechat) View mPayWechat;

    /**
     * Null whenever no countdown is running; cancelCountdown() resets it to null so a second
     * cancel does nothing.
     */
    private CountDownTimer countDownTimer;
    /**
     * Stays -1 when no countdown was passed in. Any value <= 0 makes bindOrderData() derive it
     * from the order's expiry time instead.
     */
    private long countdownMillis;
    private Order order;
    // 1：支付宝，3：微信
    private int payType = 1;
    /**
     * Keeps the timeout dialog so cancelCountdown() can dismiss it if payment succeeds while it is
     * showing.
     */
    private ListDialog dialog;
    /**
     * Filled with the JSON of the WeChat sign result before the WeChat app is called. It is later
     * sent back in the report as the result field.
     */
    private String payResultData = "";

    /**
     * 打开支付界面，倒计时根据订单的过期时间计算
     */
    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, ProductOrderPayActivity.class);
        // The key must match the one onCreate reads back with getParcelableExtra.
        intent.putExtra("key_order", order);
        context.startActivity(intent);
    }

    /**
     * 打开支付界面，使用传入的倒计时时间
     */
    public static void start(Context context, Order order, long countdownMillis) {
        Intent intent = new Intent(context, ProductOrderPayActivity.class);
        intent.putExtra("key_order", order);
        // A value <= 0 here is treated the same as no value, and the countdown falls back to the
        // order's expiry time.
        intent.putExtra("key_countdown", countdownMillis);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_order_pay);

        setTitleRes(R.string.check_order);
        setSwipeGestureEnabled(false);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        order = getIntent().getParcelableExtra("key_order");
        countdownMillis = getIntent().getLongExtra("key_countdown", -1);
        if (order != null) {
            bindOrderData();
        } else {
            // Without an order there is nothing to show or pay for, so the screen closes at once.
            finish();
        }
    }

    private void bindOrderData() {
        mOrderGoods.setText(order.title);
        // Prices are scaled by 0.01 before formatting; for example, sellingPrice 1990 with number
        // 2 gives 1990 * 0.01 * 2 = 39.8. Both price labels show this same total.
        double totalPrice = order.sellingPrice * 0.01 * order.number;
        mOrderPrice.setText(getString(R.string.order_total_price, StringUtils.formatPrice(totalPrice)));
        mOrderTotalPrice.setText(getString(R.string.sale_submit_total_price, StringUtils.formatPrice(totalPrice)));
        if (TextUtils.isEmpty(order.spec)) {
            mOrderSpec.setVisibility(View.GONE);
        } else {
            mOrderSpec.setVisibility(View.VISIBLE);
            mOrderSpec.setText(getString(R.string.sale_submit_spec2, order.spec));
        }
        mNumber.setText(getString(R.string.order_number, order.number));
        // Sets the initial check marks from payType, which defaults to 1, so Alipay starts
        // selected.
        disablePermanentMenuKey();

        // The WeChat option is hidden when the app isn't installed. payType can then only change
        // through the Alipay click, so it stays 1.
        mPayWechat.setVisibility(WeChatShareManager.getInstance().isWeChatInstalled() ?
                View.VISIBLE : View.GONE);

        if (countdownMillis <= 0) {
            Date expiredDate = DateUtils.parseDateTime(order.expireTime);
            // An expiry that can't be parsed leaves no way to count down, so the time labels are
            // hidden and the timeout dialog is shown without starting a timer.
            if (expiredDate == null) {
                mOrderTimeLabel.setVisibility(View.INVISIBLE);
                mOrderTime.setVisibility(View.INVISIBLE);
                showTimeoutDialog();
                return;
            }
            // Remaining time is measured against server time rather than the device clock; for
            // example, an expiry 90 000 ms after server time gives a 90-second countdown.
            countdownMillis = expiredDate.getTime() - ConfigManager.getInstance().getServerTime();
        }
        if (countdownMillis <= 0) {
            showTimeoutDialog();
        } else {
            // Ticks once a second. With 90 000 ms the first tick shows formatShortDuration(89) or
            // 90, depending on timer drift, because the milliseconds are truncated to whole
            // seconds.
            countDownTimer = new CountDownTimer(countdownMillis, 1000) {

                @Override public void onTick(long millisUntilFinished) {
                    mOrderTime.setText(DateUtils.formatShortDuration(millisUntilFinished / 1000));
                }

                // On expiry the label is replaced with the timeout text and the dialog forces the
                // user to leave the screen.
                @Override public void onFinish() {
                    mOrderTime.setText(R.string.pay_timeout);
                    mOrderTimeLabel.setVisibility(View.GONE);
                    showTimeoutDialog();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here covers a WeChat payment whose response never arrived. Cancelling the
        // timer keeps onFinish from showing a dialog on a destroyed activity.
        EventBusHelper.unregister(this);
        cancelCountdown();
    }

    @Override public void onBackPressed() {
        // Back doesn't leave directly; it asks the user to confirm giving up the payment, and only
        // the positive button finishes the screen.
        ListDialog.builder(this)
                .setMessage(R.string.pay_give_up_tip, Gravity.CENTER)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
                })
                .setPositiveButton(R.string.pay_give_up1, this::onLeaveConfirmed)
                .create()
                .show();
    }

    void onLeaveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.order_pay_alipay) protected void onAlipayClick() {
        // Only 1 and 3 are ever assigned. requestPaySign() sends the value to the server, and its
        // response routes any value other than 3 to Alipay.
        payType = 1;
        disablePermanentMenuKey();
        com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.order_pay_wechat) protected void onWechatClick() {
        payType = 3;
        disablePermanentMenuKey();
        com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
    }

    @OnClick(R.id.tv_submit) protected void onPayClick() {
        // Without a connection no sign request is made and only a toast appears.
        if (NetworkUtils.isConnected(this)) {
            requestPaySign();
        } else {
            showToastRes(R.string.network_error);
        }
        com.weibo.freshcity.module.analytics.AnalyticsLog.logMessage("", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp entity) {
        // Unregistering first means each registration made in startWechatPay() handles at most one
        // response, even if the type check below fails.
        EventBusHelper.unregister(this);
        // 微信支付的回调
        if (entity.getType() == 5) {
            // The report combines the WeChat error code as the status, the saved sign JSON as the
            // result, and the order id in extData.
            PayResult payResult = new PayResult();
            payResult.resultStatus = String.valueOf(entity.errCode);
            payResult.result = payResultData;
            payResult.extData = "outTradeNo=" + order.id;
            String payInfo = GsonUtil.toJson(payResult);
            // Every branch reports the result, but only success stops the countdown and leaves the
            // screen. Cancel and failure keep the user here to retry.
            switch (entity.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    cancelCountdown();
                    navigateToSuccess();
                    reportPayResult(payInfo);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showToastRes(R.string.cancel_pay);
                    reportPayResult(payInfo);
                    break;
                default:
                    showToastRes(R.string.pay_failed);
                    reportPayResult(payInfo);
                    break;
            }
        }
    }

    private void disablePermanentMenuKey() {
        // Shows exactly one check mark: the WeChat one when payType is 3, otherwise the Alipay
        // one.
        if (3 == payType) {
            mPayWechatFlag.setImageResource(R.drawable.checkbox_spec_chosen);
            mPayAlipayFlag.setImageResource(R.drawable.checkbox_spec_normal);
        } else {
            mPayAlipayFlag.setImageResource(R.drawable.checkbox_spec_chosen);
            mPayWechatFlag.setImageResource(R.drawable.checkbox_spec_normal);
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // Shows a zero duration so the screen doesn't freeze at the last tick value; this only
            // happens if a timer was actually running.
            mOrderTime.setText(DateUtils.formatShortDuration(0));
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showTimeoutDialog() {
        // Nothing is shown when canShowDialog() refuses, so no dialog is stored either.
        if (canShowDialog()) {
            dialog = ListDialog.builder(this)
                    .setMessage(R.string.pay_timeout_tip, Gravity.CENTER)
                    .setCancelable(false)
                    .setNegativeButton(R.string.i_know, this::onTimeoutConfirmed)
                    .create();
            dialog.show();
        }
    }

    void onTimeoutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The only button closes the screen, so an expired order cannot be paid from here.
        finish();
    }

    private void startWechatPay(OrderSignResult paySign) {
        payResultData = GsonUtil.toJson(paySign);
        PayReq request = new PayReq();
        request.appId = paySign.appid;
        request.partnerId = paySign.partnerid;
        request.prepayId = paySign.prepayid;
        request.nonceStr = paySign.noncestr;
        request.timeStamp = paySign.timestamp;
        request.packageValue = paySign.packageValue;
        request.sign = paySign.sign;
        request.extData = paySign.extData;
        // Registration must happen before sendReq so the response event isn't missed. onEvent
        // removes it again.
        EventBusHelper.register(this);
        WeChatShareManager.getInstance().getWxApi().sendReq(request);
    }

    private void startAlipayPay(final OrderSignResult paySign) {
        new BackgroundTask() {
            PayResult payResult;
            String payInfo;

            @Override protected void runInBackground() {
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs inside
                // runInBackground. Its raw result is parsed into payResult and serialized for the
                // report.
                PayTask task = new PayTask(ProductOrderPayActivity.this);
                String result = task.pay(paySign.sign);

                payResult = new PayResult();
                payResult.parseAlipay(result);
                payResult.extData = "outTradeNo=" + order.id;
                payInfo = GsonUtil.toJson(payResult);
            }

            @Override protected void onBackgroundDone() {
                LogUtil.logDebug("ProductOrderPayActivity", payInfo);
                // The status strings pick the outcome: 9000 is handled like WeChat success, 6001
                // and 6002 show their own toasts, and 4000 or any unknown status falls into the
                // generic failure branch.
                switch (payResult.resultStatus) {
                    case "9000":
                        cancelCountdown();
                        navigateToSuccess();
                        reportPayResult(payInfo);
                        break;
                    case "8000":
                        // This case only shows a toast and, unlike every other case, sends no
                        // report.
                        showToastRes(R.string.paying);
                        break;
                    case "6001":
                        showToastRes(R.string.cancel_pay);
                        reportPayResult(payInfo);
                        break;
                    case "6002":
                        showToastRes(R.string.pay_failed_with_net);
                        reportPayResult(payInfo);
                        break;
                    case "4000":
                    default:
                        showToastRes(R.string.pay_failed);
                        reportPayResult(payInfo);
                        break;
                }
            }
        }.execute();
    }

    /**
     * 跳转至完成界面
     */
    private void navigateToSuccess() {
        // The LongHolder event carries the order's activityId to any subscribers. The screen
        // finishes even when order is null.
        if (order != null) {
            PaySuccessActivity.start(this, order.title, order.id);
            long msg = order.activityId;
            EventBusHelper.post(new LongHolder(msg));
        }
        finish();
    }

    /**
     * 获取支付授权
     */
    private void requestPaySign() {
        // The loading dialog is dismissed in both deliver and onError, so every outcome closes it.
        showLoading(R.string.loading_text, false);
        RequestParams params = new RequestParams();
        params.put("pay_type", payType);
        params.put("order_code", order.code);
        params.put("sale_id", order.activityId);
        // The request asks for a sign for the current payType, order code and activity id, all
        // sent as URL parameters signed by RequestSigner.
        String url = RequestSigner.buildSignedUrl(ApiUrls.paySign, params);
        TypedApiRequest<OrderSignResult> request = new TypedApiRequest<OrderSignResult>(url) {
            @Override protected void deliver(ApiResponse<OrderSignResult> response, ErrorCode errorCode) {
                dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS:
                        if (response.data != null) {
                            LogUtil.logInfo("ProductOrderPayActivity", response.data.toString());
                            if (payType == 3) {
                                startWechatPay(response.data);
                            } else {
                                startAlipayPay(response.data);
                            }
                        } else {
                            showToastRes(R.string.pay_failed);
                        }
                        break;
                    // A duplicated operation is handled like a completed payment: the success
                    // screen opens without any SDK call.
                    case DUPLICATED_OPERATION:
                        navigateToSuccess();
                        break;
                    case FORBIDDEN:
                        showToastRes(R.string.forbidden_account);
                        break;
                    case TIME_OUT:
                        showTimeoutDialog();
                        break;
                    // Any other error code only closes the loading dialog, with no message shown.
                    default:
                        break;
                }
            }
            @Override protected void onError(RequestError error) {
                dismissLoadingDialog();
                LogUtil.logError("ProductOrderPayActivity", error);
                showToastRes(R.string.pay_failed);
            }
        };
        // Tagging with the activity groups the request under this screen.
        request.executeWithTag(this);
    }

    /**
     * 上报支付结果
     *
     * @param info 支付结果的JSON数据
     */
    private void reportPayResult(final String info) {
        // The parameters are captured by the anonymous request and returned from getParams().
        // RequestSigner adds its common entries to the same map before sending.
        final Map<String, String> params = new ArrayMap<>();
        params.put("pay_type", String.valueOf(payType));
        // The result JSON is encoded with StringUtils.encode before it goes in as the data value.
        params.put("data", StringUtils.encode(info));
        RequestSigner.addCommonParams(params);
        // The server's answer is not used, so the report fails or succeeds silently.
        IgnoreResultRequest request = new IgnoreResultRequest(1, ApiUrls.payReport, "") {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.executeWithTag(this);
    }

}
