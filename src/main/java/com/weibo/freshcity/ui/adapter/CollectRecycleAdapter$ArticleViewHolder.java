/*
 * Holds the widgets of one saved-article row for the RecyclerView adapter. BaseViewHolder receives
 * the view, and ButterKnife fills the annotated fields.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class CollectRecycleAdapter$ArticleViewHolder extends BaseViewHolder {

    @Bind(R.id.collect_image) ImageView image;
    @Bind(R.id.collect_title) TextView title;
    @Bind(R.id.collect_shop) TextView shop;
    @Bind(R.id.collect_address) TextView address;
    @Bind(R.id.collect_distance) TextView distance;
    @Bind(R.id.collect_time_attribute) TextView time_attribute;
    @Bind(R.id.collect_time_attribute_layout) LinearLayout time_layout;

    /**
     * No tag is set here. The adapter stores the bound article in itemView's tag instead.
     */
    protected CollectRecycleAdapter$ArticleViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
