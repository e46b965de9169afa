package com.weibo.freshcity.ui;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.activity.PageTask;
import com.weibo.freshcity.ui.activity.PagedList;

import java.util.Map;

/**
 * Loads page 1 of the articles into AreaArticleListActivity or ArticleListActivity. A load that
 * showed the loading view ends in the error view on failure; a pull-to-refresh only shows a toast.
 */
final class ArticleListTask extends PageTask<Article> {
    ArticleListTask(PagedList<Article> activity, String url, String key, Map<String, String> params, boolean showIndicator) {
        super(activity, url, key, showIndicator, R.string.refresh_failed);
    }
}
