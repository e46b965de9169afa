package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.freshcity.R;

import java.util.List;

/**
 * Appends the next page of a paged list screen. On failure the screen steps its cursor back
 * (PagedList.onNextPageFailed) and a toast tells of the network error.
 */
public abstract class NextPageTask<T> extends PageTask<T> {

    protected NextPageTask(PagedList<T> screen, String url, String key) {
        super(screen, url, key, false, R.string.network_error);
    }

    @Override
    void deliverPage(List<T> items) {
        screen.listView().resetLoadMore();
        screen.listAdapter().addItems(items);
        screen.onPageLoaded(items, false);
        setLoadMore(items);
    }

    @Override
    protected void onError(RequestError error) {
        screen.listView().resetLoadMore();
        screen.onNextPageFailed();
        screen.showToastRes(failToast);
    }
}
