package com.weibo.freshcity.ui;

import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.activity.NextPageTask;
import com.weibo.freshcity.ui.activity.PagedList;

import java.util.Map;

/**
 * Appends the next page of the articles in AreaArticleListActivity or ArticleListActivity. On
 * failure the page number goes back, so the next load-more asks for the same page again.
 */
final class ArticleMoreTask extends NextPageTask<Article> {
    ArticleMoreTask(PagedList<Article> activity, String url, String key, Map<String, String> params) {
        super(activity, url, key);
    }
}
