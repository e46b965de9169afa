/*
 * Wires OrderPayActivity's views to its fields and click handlers once its layout is set. bind
 * finds each required view by id, casts it to the field's type, and attaches debounced click
 * listeners that call onWechatClick, onAlipayClick and onPayClick. unbind clears only the seven
 * fields and leaves the listeners on the views.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

/*
 * Generated code from Butter Knife. Do not modify!
 */
public class OrderPayActivity$$ViewBinder<T extends com.weibo.freshcity.ui.activity.OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Nine ids are looked up here, and findRequiredView throws for any id missing from the layout,
   * naming the quoted field or method in its message; castView turns each view into the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_pay_time_label, "field 'mOrderTimeLabel'");
    target.mOrderTimeLabel = finder.castView(view, R.id.order_pay_time_label, "field 'mOrderTimeLabel'");
    view = finder.findRequiredView(source, R.id.order_pay_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_pay_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_pay_goods, "field 'mOrderGoods'");
    target.mOrderGoods = finder.castView(view, R.id.order_pay_goods, "field 'mOrderGoods'");
    view = finder.findRequiredView(source, R.id.order_pay_price, "field 'mOrderPrice'");
    target.mOrderPrice = finder.castView(view, R.id.order_pay_price, "field 'mOrderPrice'");
    view = finder.findRequiredView(source, R.id.order_pay_alipay_flag, "field 'mPayAlipayFlag'");
    target.mPayAlipayFlag = finder.castView(view, R.id.order_pay_alipay_flag, "field 'mPayAlipayFlag'");
    view = finder.findRequiredView(source, R.id.order_pay_wechat, "field 'mPayWechat' and method 'onWechatClick'");
    // mPayWechat is a plain View field, so it is assigned without a cast, and the same view also
    // gets the WeChat click listener.
    target.mPayWechat = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onWechatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_pay_wechat_flag, "field 'mPayWechatFlag'");
    target.mPayWechatFlag = finder.castView(view, R.id.order_pay_wechat_flag, "field 'mPayWechatFlag'");
    // The Alipay row and the pay button have no field, so only their listeners are bound; the
    // debouncing listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.order_pay_alipay, "method 'onAlipayClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onAlipayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_pay_btn, "method 'onPayClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPayClick();
      }
    });
  }

  /**
   * Nulls the seven bound fields so the activity stops holding the views; the listeners set in
   * bind stay attached.
   */
  @Override public void unbind(T target) {
    target.mOrderTimeLabel = null;
    target.mOrderTime = null;
    target.mOrderGoods = null;
    target.mOrderPrice = null;
    target.mPayAlipayFlag = null;
    target.mPayWechat = null;
    target.mPayWechatFlag = null;
  }
}
