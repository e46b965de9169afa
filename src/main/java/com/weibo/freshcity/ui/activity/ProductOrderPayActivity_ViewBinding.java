/*
 * Connects the payment screen's layout to ProductOrderPayActivity: it fills in ten view fields and
 * attaches debounced click listeners for the WeChat option, the Alipay option and the submit
 * button. Those listeners call onWechatClick, onAlipayClick and onPayClick, which change the
 * payment channel or start paying. unbind() clears the fields and listeners and works only once.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ProductOrderPayActivity_ViewBinding<T extends ProductOrderPayActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields exist so unbind() can detach the listeners; only wechatView is also exposed
   * to the activity, as mPayWechat.
   */
  private View wechatView;

  private View alipayView;

  private View submitView;

  @UiThread
  public ProductOrderPayActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.mOrderTimeLabel = Utils.findRequiredViewAsType(view, R.id.order_pay_time_label, "field 'mOrderTimeLabel'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(view, R.id.order_pay_time, "field 'mOrderTime'", TextView.class);
    target.mOrderGoods = Utils.findRequiredViewAsType(view, R.id.order_pay_goods, "field 'mOrderGoods'", TextView.class);
    target.mOrderSpec = Utils.findRequiredViewAsType(view, R.id.order_pay_spec, "field 'mOrderSpec'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mOrderPrice'", TextView.class);
    target.mOrderTotalPrice = Utils.findRequiredViewAsType(view, R.id.tv_total_price, "field 'mOrderTotalPrice'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'mNumber'", TextView.class);
    target.mPayAlipayFlag = Utils.findRequiredViewAsType(view, R.id.order_pay_alipay_flag, "field 'mPayAlipayFlag'", ImageView.class);
    // The WeChat row is both a field and a click target. The activity hides this view when WeChat
    // is missing, and hidden views receive no clicks.
    View wechatView = Utils.findRequiredView(view, R.id.order_pay_wechat, "field 'mPayWechat' and method 'onWechatClick'");
    target.mPayWechat = wechatView;
    this.wechatView = wechatView;
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWechatClick();
      }
    });
    target.mPayWechatFlag = Utils.findRequiredViewAsType(view, R.id.order_pay_wechat_flag, "field 'mPayWechatFlag'", ImageView.class);
    // The Alipay row and the submit button are needed only for their clicks, so no target field is
    // assigned.
    View alipayView = Utils.findRequiredView(view, R.id.order_pay_alipay, "method 'onAlipayClick'");
    this.alipayView = alipayView;
    alipayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAlipayClick();
      }
    });
    View submitView = Utils.findRequiredView(view, R.id.tv_submit, "method 'onPayClick'");
    this.submitView = submitView;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderTimeLabel = null;
    target.mOrderTime = null;
    target.mOrderGoods = null;
    target.mOrderSpec = null;
    target.mOrderPrice = null;
    target.mOrderTotalPrice = null;
    target.mNumber = null;
    target.mPayAlipayFlag = null;
    target.mPayWechat = null;
    target.mPayWechatFlag = null;

    // Removing the listeners releases the target they captured; without this the views would keep
    // calling into a finished activity.
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
