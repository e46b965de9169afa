/*
 * Holds the city image and name views of one quick-pick item together with its owning adapter. The
 * constructor injects the views and stores the holder as the view's tag, which getItemView reads
 * to reuse a recycled item.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weibo.freshcity.R;

class SelectCityHeaderAdapterViewHolder {
    final SelectCityHeaderAdapter adapter;
    @InjectView(R.id.iv_city)
    ImageView mCityImageView;
    @InjectView(R.id.tv_city_name)
    TextView mCityNameTxt;

    public SelectCityHeaderAdapterViewHolder(SelectCityHeaderAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
        view.setTag(this);
    }
}
