/*
 * Holds the widgets of one saved-article list row, which ButterKnife binds, together with the
 * adapter that created it.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class CollectListAdapter$ArticleViewHolder {
    protected CollectListAdapter$ArticleViewHolder(CollectListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
        // Storing the holder as the view's tag lets CollectListAdapter.getView take it back from a
        // recycled convertView instead of inflating and binding the row again.
        view.setTag(this);
    }

    @Bind(R.id.collect_image) ImageView image;
    @Bind(R.id.collect_title) TextView title;
    @Bind(R.id.collect_shop) TextView shop;
    @Bind(R.id.collect_address) TextView address;
    @Bind(R.id.collect_distance) TextView distance;
    @Bind(R.id.collect_time_attribute) TextView time_attribute;
    @Bind(R.id.collect_time_attribute_layout) LinearLayout time_layout;
    final CollectListAdapter adapter;
}
