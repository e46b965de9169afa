package com.weibo.freshcity.ui.adapter;

import com.weibo.freshcity.data.model.SiteModel;

/** Told which city a SiteItem cell was tapped for. */
public interface OnItemCityClickListener {
    void onItemCityClick(SiteModel site);
}
