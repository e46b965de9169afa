/*
 * Runs a point-of-interest (shop) search and lists paged results under a filter header. A keyword
 * search or a filter change rebuilds the shared requestParams and reloads from offset 0. Scrolling
 * to the end loads the next page from the adapter's current size. Each load cancels any request
 * still in flight, so only the latest response reaches the list. When the nearby filter is on, the
 * device's last known location and a hot ordering are added to the query. Hot keywords are fetched
 * once at start and cached in preferences.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocation;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.SearchInfo;
import com.weibo.freshcity.data.entity.SearchResult;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.common.net.http.RequestManager;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.SearchPoiAdapter;
import com.weibo.freshcity.ui.view.FilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchPoiActivity extends SearchBaseActivity {

    private FilterGroup filterGroup;
    private SearchPoiAdapter adapter;
    private ApiRequest request;

    /**
     * Carries the keyword as the "key_word" extra, which onCreate reads and searches with
     * immediately.
     */
    public static void startWithKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, SearchPoiActivity.class);
        intent.putExtra("key_word", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before performSearch, because it creates the requestParams object that every
        // later search and load mutates.
        submitSearch();
        loadHotKeywords();
        keyword = getIntent().getStringExtra("key_word");
        searchEdit.setText(keyword);
        performSearch(keyword);
    }

    @Override
    int getSearchType() {
        return 2;
    }

    /**
     * Starts a fresh parameter set with search_mode 1 and the default re_tag list ["type","area"]
     * serialized as JSON.
     */
    private void submitSearch() {
        requestParams = new RequestParams();
        requestParams.put("search_mode", 1);

        List<String> tags = new ArrayList<>();
        tags.add("type");
        tags.add("area");
        requestParams.put("re_tag", GsonUtil.toJson(tags));
    }

    @Override
    protected void initResultList() {
        // The filter group is added as list header at position 0, so every list position is one
        // ahead of its adapter index. performSearch relies on it existing before the first search.
        filterGroup = new FilterGroup(this);
        filterGroup.setFilterChangeListener(this::showHistoryState);

        adapter = new SearchPoiAdapter(this, mListView);
        // The load-more callback goes through initViews, which fetches the next page rather than
        // resetting.
        adapter.setLoadMoreListener(this::initViews);

        mListView.addHeaderView(filterGroup);
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(adapter);
        mListView.setOnItemClickListener(this::onPoiItemClick);
    }

    /**
     * Appends the next page when connected; offline it shows a toast and stops the footer spinner
     * so load-more can fire again.
     */
    void initViews() {
        if (NetworkUtils.isConnected(this)) {
            loadData(false);
        } else {
            showToastRes(R.string.network_error);
            adapter.finishLoading();
        }
    }

    void onPoiItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the filter header, so positions are shifted by one: tapping position 3
        // opens adapter item 2.
        if (position < 1) {
            return;
        }
        ArticlePOI poi = adapter.getItem(position - 1);
        ShopActivity.startShop(this, poi.id);
    }

    /**
     * Fires on every filter change. An empty filter map drops the "filter" key instead of sending
     * "{}". The re_tag list is taken from the filter group's current tags, and the results reload
     * from offset 0.
     */
    final void showHistoryState() {
        Map<String, Object> filters = filterGroup.getFilters();
        if (filters.isEmpty()) {
            requestParams.remove("filter");
        } else {
            requestParams.put("filter", GsonUtil.toJson(filters));
        }
        requestParams.put("re_tag", GsonUtil.toJson(filterGroup.getReTags()));
        loadData(true);
    }

    private void loadHotKeywords() {
        RequestParams params = new RequestParams();
        String url = RequestSigner.buildSignedUrl(ApiUrls.searchInfo, params);
        new TypedApiRequest<SearchInfo>(url) {
            @Override
            protected void deliver(ApiResponse<SearchInfo> response, ErrorCode error) {
                // A response without data leaves the existing hot keywords untouched; request
                // errors are ignored entirely.
                if (response.data != null) {
                    hotKeywords = response.data;

                    hotKeywordAdapter.setItems(hotKeywords.poiHotKeywords);
                    hotKeywordsView.post(this::refreshHotKeywordsView);
                    mHistoryListView.postInvalidate();

                    // Caches the whole hot-keyword object as JSON so it is available without this
                    // request.
                    PrefsHelper.putString("key_search_hot_keywords", GsonUtil.toJson(hotKeywords));
                }
            }

            void refreshHotKeywordsView() {
                hotKeywordsView.layoutItems(2, false);
            }

            @Override
            protected void onError(RequestError error) {
            }
        }.executeWithTag(this);
    }

    @Override
    protected void performSearch(String key) {
        // A new keyword clears all filters and restores the default re_tag list, so results are
        // never narrowed by a previous search's filters.
        filterGroup.clearFilters();
        requestParams.remove("filter");
        List<String> tags = new ArrayList<>();
        tags.add("type");
        tags.add("area");
        requestParams.put("re_tag", GsonUtil.toJson(tags));

        mInputLayer.setVisibility(View.GONE);
        searchEdit.setSelection(key.length());
        searchEdit.clearFocus();
        UiUtils.hideSoftInput((View) searchEdit);

        this.keyword = key;
        saveHistory(keyword);
        // The keyword is saved to history before the request is sent, whether or not the search
        // returns results.
        requestParams.put("keywords", keyword);
        loadData(true);
        AnalyticsLog.logMessage("", "");
    }

    /**
     * reset true means a new query starting at offset 0 with a loading dialog; false means
     * appending the next page.
     */
    private void loadData(final boolean reset) {
        LocationManager.getInstance().requestLocation();
        ApiRequest.reportError(this);
        // Cancelling the pending request keeps a stale reply from mixing into the new results. The
        // indicator cleared belongs to the other mode, so the indicator for the current mode stays
        // visible.
        if (request != null) {
            request.cancel();
            if (reset) {
                adapter.finishLoading();
            } else {
                dismissLoadingDialog();
            }
        }

        if (reset) {
            showLoading(R.string.loading, true);
        }

        if (filterGroup.isNearbySelected()) {
            addLocationParams();
        } else {
            requestParams.remove("");
            requestParams.remove("order_by");
        }
        requestParams.put("search_type", searchType);
        if (reset) {
            requestParams.put("offset", 0);
        } else {
            // Paging is by item offset: with 40 items loaded, the next request asks for offset 40.
            requestParams.put("offset", adapter.getSize());
        }
        String url = RequestSigner.buildSignedUrl(ApiUrls.search, requestParams);
        request = new TypedApiRequest<SearchResult>(url) {
            @Override
            protected void deliver(ApiResponse<SearchResult> response, ErrorCode error) {
                dismissLoadingDialog();
                adapter.finishLoading();

                SearchResult result = response.data;
                List<ArticlePOI> pois = result.pois;
                if (ParseUtils.isEmpty(pois)) {
                    adapter.setHasMore(false);
                    if (reset) {
                        showEmptyView();
                    }
                } else {
                    // Pages hold up to 20 items; a short page such as 7 items marks the end, while
                    // exactly 20 allows another load.
                    adapter.setHasMore(pois.size() >= 20);
                    updatePois(pois, reset);
                }

                if (reset) {
                    // Filter choices (areas, types, tags) are refreshed only on a new query, so
                    // paging does not reset the filter header.
                    filterGroup.updateFilterData(result.areas, result.types, result.tags);
                }
            }

            @Override
            protected void onError(RequestError error) {
                if (reset) {
                    dismissLoadingDialog();
                    // The header view counts as one child. More than one child means results are
                    // already visible, so a toast is enough instead of replacing the list with the
                    // error view.
                    if (mListView.getChildCount() > 1) {
                        showToastRes(R.string.network_error);
                    } else {
                        showNetworkError();
                    }
                } else {
                    adapter.finishLoading();
                }
            }
        }.executeWithTag(this);
    }

    private void updatePois(List<ArticlePOI> pois, boolean reset) {
        if (reset) {
            showResultList();
            // The adapter is attached again because showEmptyView detaches it after an empty
            // result.
            mListView.setAdapter(adapter);
            mListView.setOnScrollListener(adapter);
            adapter.replaceItems(pois);
        } else {
            adapter.addItems(pois);
        }
    }

    private void addLocationParams() {
        AMapLocation aMapLocation = LocationManager.getInstance().getLastLocation();
        double lon = aMapLocation.getLongitude();
        double lat = aMapLocation.getLatitude();

        // Location goes out as a JSON object of lon, lat and a fixed 3000.0 radius.
        Map<String, Object> location = new ArrayMap<>();
        location.put("lon", lon);
        location.put("lat", lat);
        location.put("radius", 3000.0);

        String loc = GsonUtil.toJson(location);
        requestParams.put("", loc);
        requestParams.put("order_by", "hot");
    }

    private void showEmptyView() {
        mHistoryListView.setVisibility(View.GONE);
        mListView.setAdapter(null);
        // With the nearby filter on, a dedicated no-nearby-shops state is shown. Otherwise the
        // empty message includes the searched keyword.
        if (filterGroup.isNearbySelected()) {
            mErrorView.setState(3)
                    .setImageRes(R.drawable.icon_no_poi)
                    .setTitle(R.string.err_no_poi_nearby)
                    .setTitleColor(0xa8888888);
        } else {
            showEmptyError(getString(R.string.search_no_shop, keyword));
        }
    }
}
