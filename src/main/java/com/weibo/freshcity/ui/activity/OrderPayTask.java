/*
 * Runs the Alipay pay call with the order's sign in runInBackground and turns its reply into a
 * PayResult tagged with the order id, plus a JSON copy of it. onBackgroundDone then maps the
 * result status to a toast, a countdown stop and a report to the activity.
 */
package com.weibo.freshcity.ui.activity;

import com.alipay.sdk.app.PayTask;
import com.weibo.common.task.BackgroundTask;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.OrderSignResult;
import com.weibo.freshcity.data.entity.PayResult;
import com.weibo.freshcity.module.json.GsonUtil;

/**
 * Pays OrderPayActivity's order with Alipay off the main thread and reports the outcome: 9000 paid,
 * 8000 still processing (not reported), anything else unpaid.
 */
final class OrderPayTask extends BackgroundTask {
    private final OrderPayActivity activity;
    private final OrderSignResult sign;
    /**
     * payResult and payInfo are filled by runInBackground and read by onBackgroundDone.
     */
    private PayResult payResult;
    private String payInfo;

    OrderPayTask(OrderPayActivity activity, OrderSignResult sign) {
        this.activity = activity;
        this.sign = sign;
    }

    @Override
    protected void runInBackground() {
        String result = new PayTask(activity).pay(sign.sign);
        payResult = new PayResult();
        payResult.parseAlipay(result);
        // extData ties the reported result to the order, e.g. outTradeNo=123 for order 123.
        payResult.extData = "outTradeNo=" + activity.orderResult.order.id;
        payInfo = GsonUtil.toJson(payResult);
    }

    @Override
    protected void onBackgroundDone() {
        // The status is compared as text. Only 9000 stops the countdown, and 6001 reports unpaid
        // like the default case but with its own toast.
        switch (String.valueOf(payResult.resultStatus)) {
            case "9000":
                activity.cancelCountdown();
                activity.showToastRes(R.string.pay_success);
                activity.reportPayResult(payInfo, true);
                break;
            case "8000":
                activity.showToastRes(R.string.paying);
                break;
            case "6001":
                activity.showToastRes(R.string.cancel_pay);
                activity.reportPayResult(payInfo, false);
                break;
            default:
                activity.showToastRes(R.string.pay_failed);
                activity.reportPayResult(payInfo, false);
        }
    }
}
