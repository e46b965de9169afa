package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.FreshModel;

/**
 * Loads the first page of a POI's freshes into ShopFreshsActivity, replacing the list; the last
 * fresh's id becomes the load-more cursor. A pull-to-refresh (isRefresh) reports failure with a
 * toast and keeps the list; a first load or retry shows the error view.
 */
final class ShopFreshsLoadTask extends PageTask<FreshModel> {
    ShopFreshsLoadTask(ShopFreshsActivity activity, String url, String key, boolean isRefresh) {
        super(activity, url, key, !isRefresh, R.string.network_error);
    }
}
