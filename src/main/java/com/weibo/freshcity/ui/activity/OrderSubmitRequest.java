/*
 * Posts the order of OrderSubmitActivity and maps the reply's error code to the next screen or a
 * toast, dismissing the loading dialog first on every path. Success needs both data and its order
 * before the pay screen opens. A bad session logs out and sends the user to login, and quota and
 * limit codes get their own messages.
 */
package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.OrderResult;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;

/**
 * Creates the order of OrderSubmitActivity. The created order opens the pay screen and closes this
 * one; a stale session logs out and opens login with type 17, whose LoginEvent submits again.
 */
final class OrderSubmitRequest extends TypedApiRequest<OrderResult> {
    private final OrderSubmitActivity activity;

    OrderSubmitRequest(OrderSubmitActivity activity, String url) {
        super(url);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<OrderResult> response, ErrorCode errorCode) {
        activity.dismissLoadingDialog();
        switch (errorCode) {
            case SUCCESS:
                // OrderPayActivity receives the whole result, so a reply without an order is
                // treated as a failed submit.
                if (response.data != null && response.data.order != null) {
                    OrderPayActivity.start(activity, response.data);
                    activity.finish();
                } else {
                    activity.showToastRes(R.string.submit_order_error);
                }
                break;
            case INVALID_SESSION_ID:
                // The server's message for the code is shown as it is before logging out.
                activity.showToast(errorCode.getMessage());
                LoginManager.getInstance().logout();
                LoginActivity.startWithType(activity, 17);
                break;
            case NO_QUOTA:
                // The remaining count is clamped at zero, e.g. a left of -3 shows 0, and a reply
                // without data also shows 0.
                activity.showToast(activity.getString(R.string.remainder_product, response.data != null ? Math.max(0, response.data.getLeft()) : 0));
                break;
            case OVER_THE_LIMIT:
                activity.showToastRes(R.string.has_bought2);
                break;
            default:
                activity.showToastRes(R.string.submit_order_error);
        }
    }

    @Override
    protected void onError(RequestError error) {
        activity.dismissLoadingDialog();
        activity.showToastRes(R.string.submit_order_error);
    }
}
