/*
 * Holds the views of one activity card together with the countdown timer currently running for it.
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

public class HuodongCardHelper$HuodongHolder {
    @Bind(R.id.card_activity_count) TextView count;
    @Bind(R.id.card_activity_des) TextView des;
    @Bind(R.id.card_activity_image) ImageView image;
    @Bind(R.id.card_activity_image_overlay) ImageView overlay;
    @Bind(R.id.card_activity_title) AdjustTextSizeTextView title;
    @Bind(R.id.card_count_layout) View countLayout;

    /**
     * Kept on the holder so the helper can cancel the previous countdown when the card is bound
     * again.
     */
    public CountDownTimer timer;

    /**
     * Binding fills the package-private fields through the generated ViewBinder, and storing the
     * holder as the view's tag lets a recycled row view hand it back.
     */
    public HuodongCardHelper$HuodongHolder(View item) {
        ButterKnife.bind(this, item);
        item.setTag(this);
    }
}
