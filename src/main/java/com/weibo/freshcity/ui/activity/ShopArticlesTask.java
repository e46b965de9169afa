package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Article;

/**
 * Loads a POI's articles into ShopArticlesActivity, replacing the list. A pull-to-refresh
 * (isRefresh) reports failure with a toast and keeps the list; a first load or retry shows the
 * error view.
 */
final class ShopArticlesTask extends PageTask<Article> {
    ShopArticlesTask(ShopArticlesActivity activity, String url, String key, boolean isRefresh) {
        super(activity, url, key, !isRefresh, R.string.network_error);
    }
}
