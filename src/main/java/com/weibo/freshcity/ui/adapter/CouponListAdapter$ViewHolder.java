/*
 * Holds one coupon row's widgets and its adapter. The constructor binds the widgets with
 * ButterKnife and stores the holder as the view's tag, so getItemView can reuse it.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class CouponListAdapter$ViewHolder {
    @Bind(R.id.itemLayout) View itemLayout;
    @Bind(R.id.iv_card) ImageView card;
    @Bind(R.id.iv_img) ImageView image;
    @Bind(R.id.tv_title) TextView title;
    @Bind(R.id.tv_date) TextView date;
    final CouponListAdapter adapter;

    CouponListAdapter$ViewHolder(CouponListAdapter adapter, View vw) {
        this.adapter = adapter;
        ButterKnife.bind(this, vw);
        vw.setTag(this);
    }
}
