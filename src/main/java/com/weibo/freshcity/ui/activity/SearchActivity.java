/*
 * Runs merged POI-and-article searches on top of SearchBaseActivity, using search type 1.
 * performSearch is reached from typed input, hot keyword taps or history taps in the base class.
 * It stores the keyword in the shared requestParams and loads page 1. Later pages come from the
 * adapter's load-more listener and reuse the same params with a higher page number. At most one
 * search request is kept: starting a new load cancels the previous one. The activity also
 * refreshes hot keywords on start, and while registered on the event bus it finishes itself when a
 * MutableIntHolder carrying 2 arrives.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.SearchInfo;
import com.weibo.freshcity.data.entity.SearchMergeResult;
import com.weibo.freshcity.data.entity.SearchPoiMore;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.event.MutableIntHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.common.net.http.RequestManager;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.SearchResultAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends SearchBaseActivity {
    private SearchResultAdapter resultAdapter;
    /**
     * The latest search request, kept so that the next load can cancel it before issuing a new
     * one.
     */
    private ApiRequest searchRequest;
    /**
     * 1-based page of the last search request; it is incremented before a load-more request and
     * rolled back if that request fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        // requestParams is created after super.onCreate has already built the views. Each search
        // later overwrites "keyword", "page" and "search_type" in this same object. A count of 20
        // matches the page-size check in deliver, where hasMore is true only when at least 20
        // articles come back.
        requestParams = new RequestParams();
        requestParams.put("count", 20);
        // Hot keywords are fetched on every start; the cached copy loaded by the base class is
        // shown until the response replaces it.
        requestHotKeywords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    int getSearchType() {
        // Type 1 makes the base class focus the search box on start, use the article hot keyword
        // list and keep the history list visible.
        return 1;
    }

    @Override
    protected void initResultList() {
        resultAdapter = new SearchResultAdapter(this, mListView);
        resultAdapter.setLoadMoreListener(this::loadMore);
        mListView.setAdapter(resultAdapter);
        mListView.setOnItemClickListener(this::onResultItemClick);
    }

    /**
     * When offline, no request is made and the adapter's loading state is ended, so scrolling can
     * trigger another attempt later.
     */
    void loadMore() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadResults(false);
        } else {
            showToastRes(R.string.network_error);
            resultAdapter.finishLoading();
        }
    }

    /**
     * The result list mixes item types: articles open ArticleActivity, POIs open ShopActivity, and
     * a SearchPoiMore entry opens the POI search for the current keyword.
     */
    void onResultItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = resultAdapter.getItem(position);
        if (item instanceof Article) {
            Article article = (Article) item;
            ArticleActivity.startById(this, article.id);
        } else if (item instanceof ArticlePOI) {
            ArticlePOI recommendPoi = (ArticlePOI) item;
            ShopActivity.startShop(this, recommendPoi.id);
            AnalyticsLog.logMessage("", "");
        } else if (item instanceof SearchPoiMore) {
            SearchPoiActivity.startWithKeyword(this, keyword);
        }
    }

    private void requestHotKeywords() {
        RequestParams params = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.searchInfo, params);
        new TypedApiRequest<SearchInfo>(url) {
            @Override
            protected void deliver(ApiResponse<SearchInfo> response, ErrorCode errorCode) {
                // Only non-null data replaces the hot keywords; it is also cached as JSON under
                // "key_search_hot_keywords", which loadHotKeywordsCache reads on the next start.
                if (response.data != null) {
                    hotKeywords = response.data;
                    refreshHotKeywords();
                    PrefsHelper.putString("key_search_hot_keywords", GsonUtil.toJson(hotKeywords));
                }
            }

            @Override
            protected void onError(RequestError error) {
            }
        }.executeWithTag(this);
    }

    @Override
    protected void performSearch(String keyword) {
        mInputLayer.setVisibility(View.GONE);
        // The cursor moves to the end of the keyword, which matters when the text was set from a
        // hot keyword or history tap.
        searchEdit.setSelection(keyword.length());
        searchEdit.clearFocus();
        UiUtils.hideSoftInput(searchEdit);
        this.keyword = keyword;
        // History is saved before the request is sent, so the keyword is recorded even if the
        // search then fails.
        saveHistory(keyword);
        requestParams.put("keyword", this.keyword);
        loadResults(true);
        AnalyticsLog.logMessage("", "");
    }

    /**
     * 查询结果
     * @param isFirstPage 是否获取第一页数据
     */
    private void loadResults(final boolean isFirstPage) {
        LocationManager.getInstance().requestLocation();
        ApiRequest.reportError(this);

        // Cancelling a pending request also ends its UI state. A new first-page load stops a
        // pending load-more's adapter spinner, and a load-more dismisses a pending first-page
        // loading dialog.
        if (null != searchRequest) {
            searchRequest.cancel();
            if (isFirstPage) {
                resultAdapter.finishLoading();
            } else {
                dismissLoadingDialog();
            }
        }
        if (isFirstPage) {
            showLoading(R.string.loading, true);
        }

        // A first page resets page to 1 with search_type 0. Load-more pre-increments the page, for
        // example from 1 to 2, and sends search_type 1.
        if (isFirstPage) {
            page = 1;
            requestParams.put("page", page);
            requestParams.put("search_type", 0);
        } else {
            requestParams.put("page", ++page);// 加载更多
            requestParams.put("search_type", 1);
        }

        String url = RequestSigner.buildSignedUrl(ApiUrls.searchMerge, requestParams);
        searchRequest = new TypedApiRequest<SearchMergeResult>(url) {
            @Override
            protected void deliver(ApiResponse<SearchMergeResult> response, ErrorCode errorCode) {
                dismissLoadingDialog();
                resultAdapter.finishLoading();
                SearchMergeResult result = response.data;
                // A result counts as non-empty if either the POI list or the article list has
                // items.
                boolean isValid = (null != result.poi && !ParseUtils.isEmpty(result.poi.pois)) || (null != result.article && !ParseUtils.isEmpty(result.article.articles));
                if (isValid) {
                    // Paging follows articles only: 20 articles give hasMore true, while 19
                    // articles or no article block give false. POIs never page.
                    resultAdapter.setHasMore(result.article == null || result.article.articles.size() < 20 ? false : true);
                    showResults(result, isFirstPage);
                } else {
                    resultAdapter.setHasMore(false);
                    // An empty load-more page only stops paging and keeps the rows already shown.
                    // An empty first page detaches the list adapter and shows the empty-state
                    // error.
                    if (isFirstPage) {
                        showEmptyError(getString(R.string.search_no_content, keyword));
                        mListView.setAdapter(null);
                        // 空内容错误页时，关闭历史输入记录
                        mHistoryListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onError(RequestError error) {
                // When a first-page request fails, a toast is shown if rows are already on screen;
                // otherwise the full network error view is shown, and its retry repeats the
                // search.
                if (isFirstPage) {
                    page = 1;
                    dismissLoadingDialog();
                    if (mListView.getChildCount() > 0) {
                        showToastRes(R.string.network_error);
                    } else {
                        showNetworkError();
                    }
                } else {
                    // A failed load-more undoes the pre-increment without going below 1, so the
                    // next attempt asks for the same page again.
                    if (page > 1) {
                        page--;
                    } else {
                        page = 1;
                    }
                    resultAdapter.finishLoading();
                }
            }
        }.executeWithTag(this);
    }

    private void showResults(SearchMergeResult data, boolean isFirstPage) {
        if (isFirstPage) {
            showResultList();
            // The adapter is attached again because an earlier empty first page set the list
            // adapter to null.
            mListView.setAdapter(resultAdapter);
            mListView.setOnScrollListener(resultAdapter);
            List poiList = data.poi == null ? null : data.poi.pois;
            List articles = null != data.article ? data.article.articles : null;
            // The "more" entry is shown only when the POI total exceeds 2.
            boolean moreVisible = data.poi != null && data.poi.total > 2;
            resultAdapter.setData(poiList, articles, moreVisible, keyword);
        } else {
            // Load-more pages append only articles; POIs come only with the first page.
            resultAdapter.appendData(null != data.article ? data.article.articles : null);
        }
    }

    @Subscribe
    public void onEvent(MutableIntHolder holder) {
        // The base class posts its own searchType (1 here) when its back button is tapped, so that
        // post does not close this screen through this handler.
        if (holder.value == 2) {
            finish();
        }
    }
}
