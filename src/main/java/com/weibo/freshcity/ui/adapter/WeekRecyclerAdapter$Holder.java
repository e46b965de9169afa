/*
 * RecyclerView holder for one article card, binding its image, ranking badge, title and praise
 * count from the item view when constructed.
 */
package com.weibo.freshcity.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

class WeekRecyclerAdapter$Holder extends RecyclerView.ViewHolder {
    @BindView
    TextView count;
    @BindView
    ImageView order;
    @BindView
    ImageView image;
    @BindView
    TextView text;

    public WeekRecyclerAdapter$Holder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
