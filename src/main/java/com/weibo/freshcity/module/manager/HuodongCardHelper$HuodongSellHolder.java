/*
 * Holds the views of one sale card together with the countdown timer currently running for it.
 */
package com.weibo.freshcity.module.manager;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.AdjustTextSizeTextView;

public class HuodongCardHelper$HuodongSellHolder {
    @Bind(R.id.card_sell_image) ImageView image;
    @Bind(R.id.card_sell_image_overlay) ImageView overlay;
    @Bind(R.id.card_sell_price_new) TextView priceNew;
    @Bind(R.id.card_sell_price_old) TextView priceOld;
    @Bind(R.id.card_sell_time) TextView sellTime;
    @Bind(R.id.card_sell_title) AdjustTextSizeTextView title;

    /**
     * Kept so a later bind can cancel the countdown that belongs to the previous model.
     */
    public CountDownTimer timer;

    /**
     * Binding fills the annotated fields through the generated ViewBinder, and the tag lets a
     * recycled view return this holder.
     */
    public HuodongCardHelper$HuodongSellHolder(View item) {
        ButterKnife.bind(this, item);
        item.setTag(this);
    }
}
