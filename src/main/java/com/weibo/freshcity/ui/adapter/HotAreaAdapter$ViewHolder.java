/*
 * Holds the one text view of a hot area item, bound from the given view when constructed.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

class HotAreaAdapter$ViewHolder {
    @BindView
    TextView text;
    final HotAreaAdapter adapter;

    public HotAreaAdapter$ViewHolder(HotAreaAdapter hotAreaAdapter, View view) {
        this.adapter = hotAreaAdapter;
        ButterKnife.bind(this, view);
    }
}
