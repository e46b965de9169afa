/*
 * Binds the order-detail screen's views into fields of the activity and routes clicks on three of
 * them to its handlers. The constructor looks up every required view under the given root, casts
 * it where a specific type is needed and assigns it to the target. It installs debouncing
 * listeners on the pay button, the copy button and the product layout. unbind() reverses all of
 * this, and the binding cannot be used again after that.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

/**
 * The type parameter lets this binding fill in fields of any subclass of the activity, because
 * each field is reached through T.
 */
public class ProductOrderDetailActivity_ViewBinding<T extends ProductOrderDetailActivity>
        implements Unbinder {
    /**
     * Holds the activity from construction until unbind(); a null value marks the binding as
     * already cleared.
     */
    protected T target;

    /**
     * Each of the three clickable views is kept here only so that unbind() can remove its listener
     * after the target's fields are nulled.
     */
    private View payView;

    private View copyView;

    private View productView;

    @UiThread
    public ProductOrderDetailActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.imgOrder = Utils.findRequiredViewAsType(view, R.id.img_order, "field 'imgOrder'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(view, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvOrderContent = Utils.findRequiredViewAsType(view, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
        // One lookup serves both the btnPay field and the click handler. The description string
        // only feeds the failure message.
        View payView = Utils.findRequiredView(view, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClick'");
        target.btnPay = Utils.castView(payView, R.id.btn_pay, "field 'btnPay'", TextView.class);
        this.payView = payView;
        // The anonymous listener captures the final target parameter rather than this.target, so
        // it keeps calling the activity until the listener is removed.
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnPayClick();
            }
        });
        target.tvCustomerName = Utils.findRequiredViewAsType(view, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvCustomerCall = Utils.findRequiredViewAsType(view, R.id.tv_customer_call, "field 'tvCustomerCall'", TextView.class);
        target.tvCustomerAddress = Utils.findRequiredViewAsType(view, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
        target.tvCouponCode = Utils.findRequiredViewAsType(view, R.id.tv_coupon_code, "field 'tvCouponCode'", TextView.class);
        target.tvOrderPhone = Utils.findRequiredViewAsType(view, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
        target.layoutCouponCode = Utils.findRequiredView(view, R.id.layout_coupon_code, "field 'layoutCouponCode'");
        target.layoutOrderPhone = Utils.findRequiredView(view, R.id.layout_order_phone, "field 'layoutOrderPhone'");
        target.layoutAddress = Utils.findRequiredView(view, R.id.layout_address, "field 'layoutAddress'");
        target.tvOrderCode = Utils.findRequiredViewAsType(view, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvOrderCreateTime = Utils.findRequiredViewAsType(view, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
        target.tvOrderUnitPrice = Utils.findRequiredViewAsType(view, R.id.tv_order_unit_price, "field 'tvOrderUnitPrice'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(view, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvOrderTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_order_total_price, "field 'tvOrderTotalPrice'", TextView.class);
        target.layoutExpress = Utils.findRequiredView(view, R.id.layout_express, "field 'layoutExpress'");
        target.tvExpressName = Utils.findRequiredViewAsType(view, R.id.tv_express_name, "field 'tvExpressName'", TextView.class);
        target.tvExpressCode = Utils.findRequiredViewAsType(view, R.id.tv_express_code, "field 'tvExpressCode'", TextView.class);
        View copyView = Utils.findRequiredView(view, R.id.btn_copy, "field 'btnCopy' and method 'onBtnCopyClick'");
        // btnCopy is stored as a plain View with no cast, so the layout may use any view class for
        // btn_copy.
        target.btnCopy = copyView;
        this.copyView = copyView;
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnCopyClick();
            }
        });
        target.specLayout = Utils.findRequiredView(view, R.id.layout_spec, "field 'specLayout'");
        target.tvOrderSpec = Utils.findRequiredViewAsType(view, R.id.tv_order_spec, "field 'tvOrderSpec'", TextView.class);
        // layout_product is both bound as the ViewGroup field orderLayout and made clickable, and
        // it forwards taps to onProductClick.
        View productView = Utils.findRequiredView(view, R.id.layout_product, "field 'orderLayout' and method 'onProductClick'");
        target.orderLayout = Utils.castView(productView, R.id.layout_product, "field 'orderLayout'", ViewGroup.class);
        this.productView = productView;
        productView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onProductClick();
            }
        });
        target.tvOrderMsg = Utils.findRequiredViewAsType(view, R.id.tv_order_msg, "field 'tvOrderMsg'", TextView.class);
        target.layoutMsg = Utils.findRequiredView(view, R.id.layout_msg, "field 'layoutMsg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local first lets the null check reject a second unbind() with
        // IllegalStateException before anything is touched.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgOrder = null;
        target.tvProductName = null;
        target.tvOrderStatus = null;
        target.tvOrderContent = null;
        target.btnPay = null;
        target.tvCustomerName = null;
        target.tvCustomerCall = null;
        target.tvCustomerAddress = null;
        target.tvCouponCode = null;
        target.tvOrderPhone = null;
        target.layoutCouponCode = null;
        target.layoutOrderPhone = null;
        target.layoutAddress = null;
        target.tvOrderCode = null;
        target.tvOrderCreateTime = null;
        target.tvOrderUnitPrice = null;
        target.tvOrderCount = null;
        target.tvOrderTotalPrice = null;
        target.layoutExpress = null;
        target.tvExpressName = null;
        target.tvExpressCode = null;
        target.btnCopy = null;
        target.specLayout = null;
        target.tvOrderSpec = null;
        target.orderLayout = null;
        target.tvOrderMsg = null;
        target.layoutMsg = null;

        // Listeners are detached after the fields are cleared, so the views stop pointing at the
        // anonymous listeners that still capture the activity.
        payView.setOnClickListener(null);
        payView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        productView.setOnClickListener(null);
        productView = null;

        // Nulling target last is what makes any later unbind() call throw.
        this.target = null;
    }
}
