package com.weibo.freshcity.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.net.TypedApiRequest;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Loads the first page of a paged list screen, replacing the list; NextPageTask appends instead.
 * A subclass names the item type, e.g. ShopArticlesTask extends PageTask<Article>. A failure ends
 * in the error view when errorView is set, else in a toast of failToast.
 */
public abstract class PageTask<T> extends TypedApiRequest<List<T>> {
    final PagedList<T> screen;
    private final boolean errorView;
    final int failToast;

    protected PageTask(PagedList<T> screen, String url, String key, boolean errorView, int failToast) {
        super(url, key);
        this.screen = screen;
        this.errorView = errorView;
        this.failToast = failToast;
    }

    @Override
    protected List<T> parseBody(String body) {
        // The item type is the argument the named subclass gives its direct superclass.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        return GsonUtil.fromJson(body, TypeToken.getParameterized(List.class, superClass.getActualTypeArguments()[0]).getType());
    }

    @Override
    protected void deliver(ApiResponse<List<T>> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            onError(null);
            return;
        }
        deliverPage(response.data);
    }

    void deliverPage(List<T> items) {
        screen.refreshLayout().setRefreshing(false);
        screen.listAdapter().replaceItems(items);
        setLoadMore(items);
        screen.onPageLoaded(items, true);
        if (items.isEmpty()) {
            screen.showEmptyState();
        } else {
            screen.showContentState();
        }
    }

    /**
     * Load-more stays on while pages come full (20 items).
     */
    void setLoadMore(List<T> items) {
        screen.listView().setLoadMoreEnable(items.size() >= 20);
    }

    @Override
    protected void onError(RequestError error) {
        screen.refreshLayout().setRefreshing(false);
        if (errorView) {
            screen.showNetworkErrorState();
        } else {
            screen.showToastRes(failToast);
        }
    }
}
