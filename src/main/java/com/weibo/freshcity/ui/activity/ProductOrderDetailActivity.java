/*
 * Shows one product order fetched by its id: the product, price, status, delivery or coupon
 * details, and actions to pay, open the product or copy the tracking code. The id comes from the
 * launching intent. onResume calls loadOrder every time the screen comes to the front, the first
 * time with full-screen loading and error states and afterwards as a silent background refresh. A
 * successful load stores the order, fills the views in bindOrder and posts the order on the event
 * bus. The click handlers read the stored order, so they depend on a load having succeeded.
 */
package com.weibo.freshcity.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Order;
import com.weibo.freshcity.data.event.OrderHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.image.ImageLoaderFacade;

import java.util.Date;

public class ProductOrderDetailActivity extends BaseActivity {

    @BindView
    ViewGroup orderLayout;
    @BindView
    ImageView imgOrder;
    @BindView
    TextView tvProductName;
    @BindView
    TextView tvOrderContent;
    @BindView
    TextView tvOrderStatus;
    @BindView
    TextView btnPay;
    @BindView
    View layoutAddress;
    @BindView
    TextView tvCustomerName;
    @BindView
    TextView tvCustomerAddress;
    @BindView
    TextView tvCustomerCall;
    @BindView
    View layoutExpress;
    @BindView
    TextView tvExpressName;
    @BindView
    TextView tvExpressCode;
    @BindView
    View btnCopy;
    @BindView
    View layoutCouponCode;
    @BindView
    TextView tvCouponCode;
    @BindView
    View layoutOrderPhone;
    @BindView
    TextView tvOrderPhone;
    @BindView
    TextView tvOrderCode;
    @BindView
    TextView tvOrderCreateTime;
    @BindView
    TextView tvOrderUnitPrice;
    @BindView
    TextView tvOrderCount;
    @BindView
    TextView tvOrderTotalPrice;
    @BindView
    View specLayout;
    @BindView
    TextView tvOrderSpec;
    @BindView
    View layoutMsg;
    @BindView
    TextView tvOrderMsg;

    private Order order;

    private long orderId;

    /**
     * True until the first loadOrder call, so only the first resume shows the loading and error
     * states.
     */
    private boolean firstLoad = true;

    /**
     * 切换到订单详情界面
     */
    public static void start(Context context, long orderId) {
        Intent starter = new Intent(context, ProductOrderDetailActivity.class);
        starter.putExtra("key_id", orderId);
        context.startActivity(starter);
    }

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_order_detail);
        setTitleRes(R.string.order_detail);
        ButterKnife.bind(this);

        orderId = getIntent().getLongExtra("key_id", -1);
        // A missing or non-positive id closes the screen before any request is made.
        if (orderId <= 0) {
            finish();
            return;
        }

        // A signed-out user is asked to log in, and cancelling closes the screen; the order load
        // in onResume still runs in either case.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginFragment.showLogin(this, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrder(!firstLoad);
    }

    /**
     * Fills all views from the stored order, so order must be set before this runs; it runs again
     * after the expired-payment notice.
     */
    private void bindOrder() {
        int padding = getResources().getDimensionPixelSize(R.dimen.article_padding);
        orderLayout.setPadding(padding, DensityUtils.dpToPx(17f), padding, 0);
        ImageLoaderFacade.displayOptions(order.image).cornerRadius(4).placeholder(R.drawable.image_loading).into(imgOrder);
        tvProductName.setText(order.title);
        // sellingPrice is in hundredths of the displayed amount: for example, 1990 becomes 19.9,
        // and with number 3 the total is 59.7.
        double price = order.sellingPrice * 0.01;
        double totalPrice = price * order.number;
        tvOrderContent.setText(getString(R.string.order_des, order.number, StringUtils.formatPrice(totalPrice)));
        tvOrderStatus.setText(order.getStatusString(this));
        boolean pay = order.isNeedPay();
        tvOrderStatus.setActivated(pay);
        // INVISIBLE rather than GONE keeps the button's space in the layout when no payment is
        // due.
        btnPay.setVisibility(pay ? View.VISIBLE : View.INVISIBLE);

        // Type 2 orders show a shipping address and, once shipped, courier details; every other
        // type shows the contact phone and, once paid, coupon codes instead.
        if (order.type == 2) {
            layoutAddress.setVisibility(View.VISIBLE);
            layoutCouponCode.setVisibility(View.GONE);
            layoutOrderPhone.setVisibility(View.GONE);
            tvCustomerName.setText(getString(R.string.post_name, order.name));
            String address = order.region + order.address;
            tvCustomerAddress.setText(getString(R.string.post_address, address));
            tvCustomerCall.setText(order.phone);
            tvCustomerCall.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if (order.status == Order.STATUS_SHIPPED) {
                layoutExpress.setVisibility(View.VISIBLE);
                // A blank courier name or code is shown as the "none" string, and the copy button
                // is hidden when there is no code to copy.
                String expressName = TextUtils.isEmpty(order.expressName) ? getString(R.string.none) : order.expressName;
                String expressCode = TextUtils.isEmpty(order.expressCode) ? getString(R.string.none) : order.expressCode;
                tvExpressName.setText(getString(R.string.express_name, expressName));
                tvExpressCode.setText(getString(R.string.express_code, expressCode));
                btnCopy.setVisibility(TextUtils.isEmpty(order.expressCode) ? View.GONE : View.VISIBLE);

            } else {
                layoutExpress.setVisibility(View.GONE);
            }
        } else {
            layoutAddress.setVisibility(View.GONE);
            layoutExpress.setVisibility(View.GONE);

            layoutOrderPhone.setVisibility(View.VISIBLE);
            if (order.isPaid()) {
                layoutCouponCode.setVisibility(View.VISIBLE);

                // Multiple codes are shown one per line; a paid order that has no codes yet shows
                // a delay notice in orange.
                if (order.couponCodes != null && !order.couponCodes.isEmpty()) {
                    tvCouponCode.setText(TextUtils.join("\n", order.couponCodes));
                    tvCouponCode.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tvCouponCode.setText(R.string.order_coupon_delay);
                    tvCouponCode.setTextColor(getResources().getColor(R.color.orange));
                }

            } else {
                layoutCouponCode.setVisibility(View.GONE);
            }

            tvOrderPhone.setText(order.phone);
        }
        tvOrderCode.setText(order.code);
        tvOrderCreateTime.setText(order.createTime);
        tvOrderUnitPrice.setText(getString(R.string.cost3, StringUtils.formatPrice(price)));
        tvOrderCount.setText(String.valueOf(order.number));
        tvOrderTotalPrice.setText(getString(R.string.cost3, StringUtils.formatPrice(totalPrice)));

        // The optional spec and buyer-note rows are hidden when their text is empty.
        if (TextUtils.isEmpty(order.spec)) {
            specLayout.setVisibility(View.GONE);
        } else {
            specLayout.setVisibility(View.VISIBLE);
            tvOrderSpec.setText(order.spec);
        }

        if (TextUtils.isEmpty(order.note)) {
            layoutMsg.setVisibility(View.GONE);
        } else {
            layoutMsg.setVisibility(View.VISIBLE);
            tvOrderMsg.setText(order.note);
        }
    }

    /**
     * When background is false, the load shows loading, toasts and the network-error state; when
     * true, it fails silently so a refresh on resume does not disturb the order already on screen.
     */
    private void loadOrder(final boolean background) {
        // Cleared before the network check so that later resumes refresh in the background even if
        // this first attempt had no network.
        firstLoad = false;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (!background) {
                showToastRes(R.string.network_error);
                showNetworkErrorState();
            }
            return;
        }

        if (!background) {
            showLoadingState();
        }

        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        String url = RequestSigner.buildSignedUrl(ApiUrls.orderDetail, params);
        // The response is parsed from the order key into an Order; only SUCCESS with non-null data
        // updates the screen.
        new TypedApiRequest<Order>(url, "order") {
            @Override
            protected void deliver(ApiResponse<Order> response, ErrorCode errorCode) {
                switch (errorCode) {
                    case SUCCESS:
                        Order data = response.data;
                        if (data == null) {
                            if (!background) {
                                showToastRes(R.string.order_not_found);
                                // A missing order on a visible load shows a message and closes the
                                // screen after 1500 ms, with the error state covering the screen
                                // until then.
                                FreshCityApplication.instance.mainHandler.postDelayed(() -> ProductOrderDetailActivity.this.finish(), 1500);
                                showNetworkErrorState();
                            }
                            return;
                        }
                        order = data;
                        showContentState();
                        bindOrder();
                        // Posts the fresh order so subscribers on the event bus receive the
                        // updated copy.
                        EventBusHelper.post(new OrderHolder(data));
                        break;
                    default:
                        if (!background) {
                            showNetworkErrorState();
                        }
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                if (!background) {
                    showNetworkErrorState();
                }
            }
        }.executeWithTag(this);
    }

    @Override
    public void onRetry() {
        // A retry from the error view always runs a visible load.
        loadOrder(false);
    }

    @OnClick
    protected void onBtnPayClick() {
        // 判断一下是否超时
        Date date = DateUtils.parseDateTime(order.expireTime);
        // The check uses server time, not device time, and an expireTime that fails to parse
        // counts as expired. After the timeout notice, the views are rebound from the stored
        // order.
        if (date != null && ConfigManager.getInstance().getServerTime() < date.getTime()) {
            ProductOrderPayActivity.start(this, order);
        } else {
            ListDialog.builder(this).setMessage(R.string.pay_timeout_tip, Gravity.CENTER).setCancelable(false).setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss()).create().show();
            bindOrder();
        }
    }

    @OnClick
    protected void onProductClick() {
        ProductDetailActivity.start(this, order.activityId);
        AnalyticsLog.logMessage("", "");
    }

    @OnClick
    protected void onBtnCopyClick() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the courier code as plain text; bindOrder shows this button only when that code
        // is non-empty.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, order.expressCode));
        showToastRes(R.string.copy_success);
    }

}
