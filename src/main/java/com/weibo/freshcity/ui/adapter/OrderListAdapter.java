/*
 * Shows a user's product orders in a paged list. Each row has an image, a title, the quantity with
 * its total price, a status label and a pay button for unpaid orders. The holder tags its own
 * view, so createItemView only checks the tag when deciding whether to reuse convertView. Tapping
 * pay compares the order's expiry with the server clock held by ConfigManager. An expired order is
 * marked cancelled in the row and a dialog explains the timeout; otherwise the payment screen
 * opens.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Order;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ProductOrderPayActivity;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.view.ListDialog;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.image.ImageLoaderFacade;

public class OrderListAdapter extends LoadMoreAdapter<Order> {

    public OrderListAdapter(Context context, AbsListView absListView) {
        super(context, absListView);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        // A recycled view without a tag is replaced. The new holder's constructor sets the tag
        // itself.
        if (convertView == null || convertView.getTag() == null) {
            convertView = UiUtils.inflate(context, R.layout.item_order, parent, false);
            holder = new OrderItemHolder(convertView);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        // When the item is null, the row is returned as inflated or recycled, without binding.
        Order item = getItem(position);
        if (null != item) {
            // Padding is applied in code: 12dp on both sides, 17dp on top, none at the bottom.
            holder.layout.setPadding(DensityUtils.dpToPx(12.0F), DensityUtils.dpToPx(17.0F),
                    DensityUtils.dpToPx(12.0F), 0);
            ImageLoaderFacade.displayOptions(item.image).cornerRadius(4).placeholder(R.drawable.image_loading)
                    .into((holder.image));
            holder.name.setText(item.title);
            // sellingPrice is scaled by 0.01 and multiplied by the quantity. For example,
            // sellingPrice 1999 with number 2 gives 1999 × 0.01 × 2 = 39.98, which is passed to
            // formatPrice.
            String format = context.getString(R.string.order_des, item.number,
                    StringUtils.formatPrice(item.sellingPrice * 0.01 * item.number));
            holder.content.setText(format);
            holder.status.setText(item.getStatusString(context));
            boolean needPay = item.isNeedPay();
            // The status view is activated only for orders that still need payment. onPayClick
            // clears this state when the order turns out to be expired.
            holder.status.setActivated(needPay);

            bindPayButton(holder, item);
        }

        return convertView;
    }

    /**
     * The listener is set even when the button is hidden, replacing the one left by the row's
     * previous order.
     */
    private void bindPayButton(OrderItemHolder holder, Order order) {
        holder.pay.setVisibility(order.isNeedPay() ? View.VISIBLE : View.GONE);
        holder.pay.setOnClickListener(v -> onPayClick(order, holder, v));
    }

    void onPayClick(Order order, OrderItemHolder holder, View view) {
        // Without an expireTime, the tap always goes straight to payment.
        if (order.expireTime != null) {
            long expireTime = DateUtils.parseDateTime(order.expireTime).getTime();
            long serverTime = ConfigManager.getInstance().getServerTime();
            // An expiry equal to the server time already counts as expired. For example,
            // serverTime 1000 with expireTime 1000 takes the cancel branch.
            if (serverTime >= expireTime) {
                holder.status.setText(R.string.order_status_cancel);
                holder.status.setActivated(false);
                // INVISIBLE keeps the button's space in the row; the next bind sets it to GONE or
                // VISIBLE again.
                holder.pay.setVisibility(View.INVISIBLE);
                // The dialog cannot be cancelled by back or by tapping outside, so only its button
                // closes it.
                ListDialog.builder(context).setMessage(R.string.pay_timeout_tip, Gravity.CENTER)
                        .setCancelable(false).setPositiveButton(R.string.i_know, (dialog, which) -> dialog.dismiss())
                        .create().show();
            } else {
                ProductOrderPayActivity.start(context, order);
            }
        } else {
            ProductOrderPayActivity.start(context, order);
        }

        AnalyticsLog.logMessage("", "");
    }

    protected class OrderItemHolder {
        @BindView(R.id.img_order)
        ImageView image;
        @BindView(R.id.tv_product_name)
        TextView name;
        @BindView(R.id.tv_order_content)
        TextView content;
        @BindView(R.id.tv_order_status)
        TextView status;
        @BindView(R.id.btn_pay)
        TextView pay;
        @BindView(R.id.rl_order)
        ViewGroup layout;

        /**
         * Binds the fields, then stores the holder as the view's tag so createItemView can reuse
         * it.
         */
        protected OrderItemHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }

}
