/*
 * Holds the text and background views of one hot-area cell, which ButterKnife fills from the view
 * passed in; the adapter stores the holder as that view's tag for reuse.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;

class HotAreasListAdapter$ViewHolder {
    final HotAreasListAdapter adapter;

    @Bind(R.id.hot_area_text)
    TextView text;
    @Bind(R.id.hot_area_background)
    View background;

    public HotAreasListAdapter$ViewHolder(HotAreasListAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
