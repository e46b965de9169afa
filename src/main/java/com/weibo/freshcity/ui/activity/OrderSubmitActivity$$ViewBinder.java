/*
 * Binds OrderSubmitActivity's goods and price labels and its name and phone inputs by id, and
 * routes debounced clicks on the submit button to onSubmitClick. unbind nulls the four fields but
 * leaves the button listener in place.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

/*
 * Generated code from Butter Knife. Do not modify!
 */
public class OrderSubmitActivity$$ViewBinder<T extends com.weibo.freshcity.ui.activity.OrderSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the five ids must exist in the layout, or findRequiredView throws, naming the quoted
   * field or method; castView turns each view into the field's TextView or EditText type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_submit_goods, "field 'mOrderGoods'");
    target.mOrderGoods = finder.castView(view, R.id.order_submit_goods, "field 'mOrderGoods'");
    view = finder.findRequiredView(source, R.id.order_submit_price, "field 'mOrderPrice'");
    target.mOrderPrice = finder.castView(view, R.id.order_submit_price, "field 'mOrderPrice'");
    view = finder.findRequiredView(source, R.id.order_submit_name, "field 'mOrderName'");
    target.mOrderName = finder.castView(view, R.id.order_submit_name, "field 'mOrderName'");
    view = finder.findRequiredView(source, R.id.order_submit_phone, "field 'mOrderPhone'");
    target.mOrderPhone = finder.castView(view, R.id.order_submit_phone, "field 'mOrderPhone'");
    // The submit button has no field, so only its debounced listener is set.
    view = finder.findRequiredView(source, R.id.order_submit_btn, "method 'onSubmitClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onSubmitClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOrderGoods = null;
    target.mOrderPrice = null;
    target.mOrderName = null;
    target.mOrderPhone = null;
  }
}
