/*
 * Holds the image view of one advertisement row together with the owning adapter; the constructor
 * binds the annotated field from the given row view.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class HandpickListAdapter$AdsViewHolder {

    @Bind(R.id.ads_image)
    ImageView adsImage;

    final HandpickListAdapter adapter;

    public HandpickListAdapter$AdsViewHolder(HandpickListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
