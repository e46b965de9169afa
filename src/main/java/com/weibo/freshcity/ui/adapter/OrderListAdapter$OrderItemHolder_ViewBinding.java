/*
 * Assigns the image, name, content, status, pay button and container views of one order row to an
 * OrderListAdapter.OrderItemHolder. unbind clears them all again. The pay view is looked up as a
 * TextView and the container as a ViewGroup, so the layout must use those classes or subclasses of
 * them.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class OrderListAdapter$OrderItemHolder_ViewBinding<T extends OrderListAdapter.OrderItemHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public OrderListAdapter$OrderItemHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if its id is missing from the row view.
        target.image = Utils.findRequiredViewAsType(view, R.id.img_order, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.tv_order_content, "field 'content'", TextView.class);
        target.status = Utils.findRequiredViewAsType(view, R.id.tv_order_status, "field 'status'", TextView.class);
        target.pay = Utils.findRequiredViewAsType(view, R.id.btn_pay, "field 'pay'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(view, R.id.rl_order, "field 'layout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After unbind the target is null, so calling it again throws.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.image = null;
        target.name = null;
        target.content = null;
        target.status = null;
        target.pay = null;
        target.layout = null;

        this.target = null;
    }
}
