package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.module.json.GsonUtil;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.ui.view.PoiListPage;

import java.util.ArrayList;
import java.util.Map;

/**
 * Places of one area (filter type 1), category (2) or tag (3) in a filterable list
 * (poi/filter_list, filter_mode 1: the city's places; 2 is the favourites'); with "nearby" picked in the filter, a location
 * search (search_mode 2, as NearbyActivity; 3 is the favourites'). NearbyActivity
 * builds on it.
 */
public class PoiListWithFilterActivity extends BaseActivity implements PoiListPage.UrlProvider {
    protected String title;
    protected RequestParams params = new RequestParams();
    protected PoiListPage stateListView;
    // The filter's "nearby" put the search keys in params; NearbyActivity puts its own, which stay.
    private boolean nearbyKeys;

    public static void startWithArea(Context context, long id, String name) {
        start(context, 1, id, name);
    }

    public static void startWithCategory(Context context, long type, String name) {
        start(context, 2, type, name);
    }

    public static void startWithTag(Context context, long id, String name) {
        start(context, 3, id, name);
    }

    private static void start(Context context, int filterType, long id, String name) {
        Intent intent = new Intent(context, PoiListWithFilterActivity.class);
        intent.putExtra("key_type", filterType);
        intent.putExtra("key_id", (int) id);
        intent.putExtra("key_title", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateListView = new PoiListPage(this, this);
        setContentView(stateListView);
        initTitle();
        setTitleText(title);
        Intent intent = getIntent();
        stateListView.setFilterType(intent.getIntExtra("key_type", 0), intent.getIntExtra("key_id", 0));
        loadNearbyPois();
    }

    protected void initTitle() {
        title = getIntent().getStringExtra("key_title");
    }

    /** Starts the first load; NearbyActivity waits for a location first. */
    protected void loadNearbyPois() {
        stateListView.requestDefault();
    }

    @Override
    public String buildUrl(boolean reset, Map<String, Object> ret, ArrayList<String> requiredKeys) {
        params.put("offset", 0);
        params.put("filter", GsonUtil.toJson(ret));
        params.put("re_tag", GsonUtil.toJson(requiredKeys));
        if (!reset && nearbyKeys) {
            nearbyKeys = false;
            params.getParams().remove("search_mode");
            params.getParams().remove("search_type");
            params.getParams().remove("geo");
        }
        return buildUrl(reset);
    }

    @Override
    public String buildUrl(boolean reset, int index) {
        params.put("offset", index);
        return buildUrl(reset);
    }

    // reset: the filter's "nearby" is picked, so the list is a location search.
    private String buildUrl(boolean nearby) {
        if (nearby || params.getParams().containsKey("search_mode")) {
            addGeoParams();
            return RequestSigner.buildSignedUrl(ApiUrls.search, params);
        }
        params.put("filter_mode", 1);
        return RequestSigner.buildSignedUrl(ApiUrls.poiFilterList, params);
    }

    protected void addGeoParams() {
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        if (location != null) {
            Map<String, Object> point = new ArrayMap<>();
            point.put("lon", location.getLongitude());
            point.put("lat", location.getLatitude());
            point.put("radius", 3000d);
            params.put("geo", GsonUtil.toJson(point));
            params.put("search_mode", 2);
            params.put("search_type", 2);
            nearbyKeys = true;
        }
    }

    // The error view holds one tap listener, which the next setOnClickListener replaces; NearbyActivity calls this
    // right after setting its location retry, which must stay.
    protected void removeErrorViewListener() {
    }

    // The error view's tap: load the list again.
    void onFilterClick(View view) {
        stateListView.reloadIfError();
    }
}
