/*
 * Sends the sign request for OrderPayActivity and branches on the error code. A usable sign goes
 * to the activity by its payType, and a duplicated operation counts as paid and closes the screen.
 * A timeout stops the countdown and shows the dialog. Every other code, and any network error,
 * shows the pay-failed toast.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.OrderSignResult;
import com.weibo.freshcity.module.net.TypedApiRequest;

/**
 * Fetches the pay sign of OrderPayActivity's order and hands it to the chosen method: WeChat
 * (payType 1) or Alipay (any other). An order already paid counts as paid; an expired one shows the
 * timeout dialog.
 */
final class OrderSignRequest extends TypedApiRequest<OrderSignResult> {
    private final OrderPayActivity activity;

    OrderSignRequest(OrderPayActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<OrderSignResult> response, ErrorCode errorCode) {
        // The loading dialog is dismissed first so that it closes on every outcome.
        activity.dismissLoadingDialog();
        switch (errorCode) {
            case SUCCESS:
                // A success without data gives nothing to pay with, so it fails like an error
                // code.
                if (response.data == null) {
                    activity.showToastRes(R.string.pay_failed);
                } else if (1 == activity.payType) {
                    activity.launchWechatPay(response.data);
                } else {
                    activity.requestWechatSign(response.data);
                }
                break;
            case DUPLICATED_OPERATION:
                // The countdown is stopped in each branch that ends the payment, here and on
                // timeout.
                activity.cancelCountdown();
                activity.showToastRes(R.string.pay_success);
                activity.finish();
                break;
            case TIME_OUT:
                activity.cancelCountdown();
                activity.showTimeoutDialog();
                break;
            default:
                activity.showToastRes(R.string.pay_failed);
        }
    }

    @Override
    protected void onError(RequestError error) {
        activity.dismissLoadingDialog();
        activity.showToastRes(R.string.pay_failed);
    }
}
