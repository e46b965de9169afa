/*
 * Holds the views of one activity card, which Butter Knife fills in when the holder is
 * constructed, along with the adapter that created it.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class ShopListAdapter$ActivityHolder {

    @Bind(R.id.card_activity_image) ImageView image;
    @Bind(R.id.card_activity_image_overlay) ImageView overlay;
    @Bind(R.id.card_activity_title) TextView title;
    @Bind(R.id.card_activity_des) TextView des;
    @Bind(R.id.card_activity_count) TextView count;
    @Bind(R.id.card_count_layout) View countLayout;

    final ShopListAdapter adapter;

    ShopListAdapter$ActivityHolder(ShopListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        // Tagging the row with its holder lets code that has only the view get back to these
        // fields.
        view.setTag(this);
    }
}
