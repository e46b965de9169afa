/*
 * Single-type adapter for coupons. Every key gets a new CouponItem built with the context given to
 * the constructor.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.weibo.freshcity.data.entity.Coupon;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.CouponItem;

public class CouponAdapter extends ItemTypeAdapter<Coupon> {
    /**
     * The constructor's context is kept here and passed to each CouponItem.
     */
    private Context itemContext;

    public CouponAdapter(Context context, ListView listView) {
        super(context, listView);
        this.itemContext = context;
    }

    @NonNull
    @Override
    public ItemBinder<Coupon> createHolder(Object key) {
        return new CouponItem(itemContext);
    }
}
