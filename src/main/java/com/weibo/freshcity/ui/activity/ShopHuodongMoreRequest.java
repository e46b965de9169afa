package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.entity.Huodong;

/**
 * Appends the next page of a POI's activities in ShopHuodongListActivity. On failure the page
 * number goes back, so the next load-more asks for the same page again.
 */
final class ShopHuodongMoreRequest extends NextPageTask<Huodong> {
    ShopHuodongMoreRequest(ShopHuodongListActivity activity, String url, String key) {
        super(activity, url, key);
    }
}
