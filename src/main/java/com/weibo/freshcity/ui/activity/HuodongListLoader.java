package com.weibo.freshcity.ui.activity;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Huodong;

import java.util.List;

/**
 * Loads an article's activities into ArticleHuodongListActivity, replacing the list. A pull
 * (pullToRefresh) reports failure with a toast and keeps the list; other loads show the error view.
 */
final class HuodongListLoader extends PageTask<Huodong> {
    HuodongListLoader(ArticleHuodongListActivity activity, String url, String key, boolean pullToRefresh) {
        super(activity, url, key, !pullToRefresh, R.string.network_error);
    }

    @Override
    void setLoadMore(List<Huodong> items) {
        // The list comes whole: its load-more is left as it is.
    }
}
