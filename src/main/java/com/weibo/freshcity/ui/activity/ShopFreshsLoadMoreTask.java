package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.entity.FreshModel;

/**
 * Appends the freshes after the cursor in ShopFreshsActivity and moves the cursor to the last one.
 * On failure the cursor stays, so the next load-more asks for the same page again.
 */
final class ShopFreshsLoadMoreTask extends NextPageTask<FreshModel> {
    ShopFreshsLoadMoreTask(ShopFreshsActivity activity, String url, String key) {
        super(activity, url, key);
    }
}
