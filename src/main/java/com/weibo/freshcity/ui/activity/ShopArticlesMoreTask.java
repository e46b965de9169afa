package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.data.entity.feed.Article;

/**
 * Appends the next page of a POI's articles in ShopArticlesActivity. On failure the page number
 * goes back, so the next load-more asks for the same page again.
 */
final class ShopArticlesMoreTask extends NextPageTask<Article> {
    ShopArticlesMoreTask(ShopArticlesActivity activity, String url, String key) {
        super(activity, url, key);
    }
}
