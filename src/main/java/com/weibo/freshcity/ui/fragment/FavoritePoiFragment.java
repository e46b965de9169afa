/*
 * Shows a list of places in a PoiListPage and hands that page the request URLs it loads. The page
 * calls back into the two public buildUrl methods: the filter variant resets the offset to 0 and
 * stores the filter and label JSON, while the paging variant changes only the offset. Both then
 * pick either a nearby search built from the last known location or a filtered list. All requests
 * share one RequestParams object, so each mode removes the keys the other mode adds. A local
 * broadcast receiver, registered in initViews and unregistered in onDestroyView, passes collect
 * and uncollect events carrying an ArticlePOI to the page.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.LocalBroadcastHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.ui.view.PoiListPage;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的收藏——地点
 */
public class FavoritePoiFragment extends BaseFragment implements PoiListPage.OnItemClickReporter, PoiListPage.UrlProvider {

    private PoiListPage poiListPage;
    private RequestParams requestParams = new RequestParams();

    /**
     * Intents without extras, and models that are not an ArticlePOI, are ignored, so only place
     * items ever reach the page.
     */
    private BroadcastReceiver collectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Feed model = (Feed) extras.getParcelable("key_model");
                if (model instanceof ArticlePOI) {
                    ArticlePOI poi = (ArticlePOI) model;
                    switch (action) {
                        case "com.weibo.freshcity.ADD_COLLECT":
                            poiListPage.updateItem(0, poi);
                            break;
                        case "com.weibo.freshcity.DEL_COLLECT":
                            poiListPage.addPois(poi);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Runs when a new filter is chosen, so the offset goes back to 0 for the first page. An empty
     * filter map removes the "filter" key, so an earlier filter does not stay in the shared
     * params.
     */
    @Override public String buildUrl(boolean isNearbyTab, Map<String, Object> filterParams, ArrayList<String> labels) {
        requestParams.put("offset", 0);
        if (filterParams.isEmpty()) {
            requestParams.remove("filter");
        } else {
            requestParams.put("filter", GsonUtil.toJson(filterParams));
        }
        requestParams.put("re_tag", GsonUtil.toJson(labels));
        return buildUrl(isNearbyTab);
    }

    /**
     * Paging keeps the filter, label and mode keys from the previous request and changes only the
     * offset, for example from 0 to 20.
     */
    @Override public String buildUrl(boolean isNearbyTab, int offset) {
        requestParams.put("offset", offset);
        return buildUrl(isNearbyTab);
    }

    /**
     * The mode parameters are written into requestParams before the URL is built from it, so the
     * URL reflects the chosen mode.
     */
    private String buildUrl(boolean isNearbyTab) {
        String url;
        if (isNearbyTab) {
            applyNearbyParams();
            url = RequestSigner.buildSignedUrl(ApiUrls.search, requestParams);
        } else {
            applyFilterParams();
            url = RequestSigner.buildSignedUrl(ApiUrls.poiFilterList, requestParams);
        }
        return url;
    }

    /**
     * Sets filter_mode to 2 and strips the search keys that applyNearbyParams adds, because both
     * modes write into the same params object.
     */
    private void applyFilterParams() {
        requestParams.put("filter_mode", 2);
        requestParams.remove("");
        requestParams.remove("search_mode");
        requestParams.remove("search_type");
        requestParams.remove("order_by");
    }

    /**
     * Replaces filter_mode with the search settings, ordering by "hot". It also stores a JSON
     * object holding the last location's longitude and latitude and a radius of 3000.0.
     */
    private void applyNearbyParams() {
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        requestParams.remove("filter_mode");
        requestParams.put("search_mode", 3);
        requestParams.put("search_type", 2);
        Map<String, Object> params = new ArrayMap<>();
        params.put("lon", longitude);
        params.put("lat", latitude);
        params.put("radius", 3000.0);
        requestParams.put("order_by", "hot");
        requestParams.put("", GsonUtil.toJson(params));
    }

    /**
     * The page is built with this fragment as its URL provider, so every request it makes comes
     * back through buildUrl.
     */
    @Override public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        poiListPage = new PoiListPage(getContext(), this);
        poiListPage.setOnItemClickReport(this);
        return poiListPage;
    }

    /**
     * Needs the page from createContentView. The default request starts before the receiver is
     * registered.
     */
    @Override public void initViews(View view) {
        poiListPage.requestDefault();

        // 收藏／取消收藏的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weibo.freshcity.ADD_COLLECT");
        intentFilter.addAction("com.weibo.freshcity.DEL_COLLECT");
        LocalBroadcastHelper.registerReceiver(collectReceiver, intentFilter);
    }

    /**
     * The receiver is removed before the view is torn down, so no broadcast reaches a page that is
     * being destroyed.
     */
    @Override public void onDestroyView() {
        LocalBroadcastHelper.unregisterReceiver(collectReceiver);
        super.onDestroyView();
    }

    public PoiListPage getPoiListPage() {
        return poiListPage;
    }

    /**
     * Item-click callback set on the page in createContentView.
     */
    @Override public void onReport() {
        AnalyticsLog.logMessage("", "");
    }
}
