/*
 * Holds the letter label and CityItem of one select-city row. The constructor injects both views
 * and stores the holder as the row view's tag, which SelectCityAdapter.getView reads to reuse a
 * recycled row.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.view.CityItem;

class SelectCityAdapterViewHolder {
    @InjectView(R.id.item_name)
    TextView itemName;

    @InjectView(R.id.item_content)
    CityItem itemContent;

    SelectCityAdapterViewHolder(View view) {
        ButterKnife.inject(this, view);
        view.setTag(this);
    }
}
