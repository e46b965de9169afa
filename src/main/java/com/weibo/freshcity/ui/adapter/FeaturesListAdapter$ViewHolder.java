/*
 * Holds the image, the two text lines and the cover mask of one feature cell. The constructor
 * binds them and stores the holder as the view's tag, which FeaturesListAdapter checks before
 * reusing a cell.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class FeaturesListAdapter$ViewHolder {
    @Bind(R.id.feature_image) ImageView image;
    @Bind(R.id.feature_name) TextView upText;
    @Bind(R.id.feature_sub_name) TextView downText;
    @Bind(R.id.feature_cover) ImageView cover;
    final FeaturesListAdapter adapter;

    FeaturesListAdapter$ViewHolder(FeaturesListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        view.setTag(this);
    }
}
