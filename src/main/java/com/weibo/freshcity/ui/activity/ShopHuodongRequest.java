package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;

/**
 * Loads a POI's activities into ShopHuodongListActivity, replacing the list. A pull-to-refresh
 * (isRefresh) reports failure with a toast and keeps the list; a first load or retry shows the
 * error view.
 */
final class ShopHuodongRequest extends PageTask<Huodong> {
    ShopHuodongRequest(ShopHuodongListActivity activity, String url, String key, boolean isRefresh) {
        super(activity, url, key, !isRefresh, R.string.network_error);
    }
}
