package com.weibo.freshcity.ui.adapter;

import com.weibo.freshcity.data.model.SupportSite;

/** Told which site a city cell (CityItem, SelectCityAdapter) was tapped for. */
public interface SiteSelectListener {
    void onSiteSelected(SupportSite site);
}
