package com.weibo.freshcity.ui.activity;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;
import com.weibo.freshcity.ui.adapter.base.LoadMoreListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A list screen filled from a signed api url, 20 items a page. A first page that fails shows the
 * error view, an empty one the empty state; a later page that fails shows a toast. The next page
 * is asked for only after a page came in.
 */
public abstract class LoadMoreListActivity<T, D> extends BaseActivity implements LoadMoreListener {
    private final String api;
    private final String key;
    private final Type type;
    protected LoadMoreAdapter<T> adapter;
    private int page = 1;

    /** key: the field of "data" that holds the page (null: all of "data"), parsed as type. */
    LoadMoreListActivity(String api, String key, Type type) {
        this.api = api;
        this.key = key;
        this.type = type;
    }

    /** The page's items in what was parsed. */
    protected abstract List<T> items(D data);

    @Override
    protected boolean useErrorView() {
        return true;
    }

    @Override
    public void onLoadMore() {
        loadPage(page);
    }

    void loadPage(final int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("count", 20);
        String url = RequestSigner.buildSignedUrl(api, params);
        new ApiRequest<D>(url, key) {
            @Override
            protected D parseBody(String body) {
                return GsonUtil.fromJson(body, type);
            }

            @Override
            protected void deliver(ApiResponse<D> response, ErrorCode result) {
                adapter.finishLoading();
                if (ErrorCode.SUCCESS != result || response.data == null) {
                    if (pageIndex == 1) {
                        showNetworkErrorState();
                    } else {
                        showToastRes(R.string.network_error);
                    }
                    return;
                }
                List<T> list = items(response.data);
                adapter.setHasMore(list != null && list.size() >= 20);
                if (pageIndex == 1) {
                    if (ParseUtils.isEmpty(list)) {
                        showEmptyState();
                        return;
                    }
                    adapter.replaceItems(list);
                } else if (list != null) {
                    adapter.addItems(list);
                }
                showContentState();
                page = pageIndex + 1;
            }

            @Override
            protected void onError(RequestError error) {
                adapter.finishLoading();
                if (pageIndex == 1) {
                    showNetworkErrorState();
                } else {
                    showToastRes(R.string.network_error);
                }
            }
        }.executeWithTag(this);
    }
}
