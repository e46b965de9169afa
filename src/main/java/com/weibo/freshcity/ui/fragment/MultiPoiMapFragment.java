/*
 * Shows server-side clusters of articles, fresh posts and shops as markers on an AMap map around
 * the camera center, and lets the user open an item from a marker's info window. After the map
 * loads, setupMap runs 800 ms later to register for location events and request a fix. Each
 * finished camera move then decides in onCameraChangeFinish whether to post a delayed loadByZoom,
 * which builds a signed URL and replaces the markers when the response arrives. The aggregations
 * list, markerIndexMap (marker id to list index) and each marker's MarkerTag are shared by the
 * click, info-window and icon code. The flags locating, skipNextCameraChange, zoomPending and
 * firstLoad carry decisions between location events, camera callbacks and the first request.
 */
package com.weibo.freshcity.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.MapAggregation;
import com.weibo.freshcity.data.entity.MapData;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.ApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.LogUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.ArticleActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.activity.ShopActivity;
import com.weibo.freshcity.ui.adapter.MapArticleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiPoiMapFragment extends BaseMapFragment implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

    /**
     * Cluster radius on screen, in pixels; buildRequestUrl turns it into a ground distance for the
     * current zoom.
     */
    private static final int aggregationRadiusPx = DensityUtils.dpToPx(30.0f);

    /**
     * Last list of clusters from the server; markerIndexMap values index into it, so both must be
     * replaced together.
     */
    private List<MapAggregation> aggregations;
    /**
     * Marker id to position in aggregations, rebuilt on each successful load; markers with no
     * entry here are not cluster markers.
     */
    private ArrayMap<String, Integer> markerIndexMap = new ArrayMap<>();
    private Marker locationMarker;
    private Marker selectedMarker;
    private List<Marker> markers = new ArrayList<>();
    /**
     * Camera the current markers were loaded for; pans are measured from it.
     */
    private CameraPosition lastCameraPosition;

    /**
     * Request mode from the arguments. Types 2 and 5 use the article map endpoint; the others use
     * the search endpoint.
     */
    private int type = 1;
    /**
     * Only types 2 and 3 ask the server for a guaranteed result on the first load and may zoom out
     * to fit it.
     */
    private boolean nearbySearch;
    private ArticlePOI poi;
    private int filterTag;
    private int filterArea;
    private int filterType;
    private boolean ignoreCity;
    /**
     * Stays true until the first loadData call, so the first camera change at an unchanged zoom
     * still reloads instead of being judged as a pan.
     */
    private boolean firstLoad = true;
    /**
     * Distance from camera center to the far-left corner, in meters; a pan of at least two thirds
     * of it triggers a reload.
     */
    private double maxRadius;
    /**
     * Set when the code zooms the map itself so the resulting camera change does not start another
     * load.
     */
    private boolean zoomPending = false;

    /**
     * LruCache's default sizeOf counts each entry as 1, so this limit is a count of cached icons,
     * not bytes.
     */
    private LruCache<String, BitmapDescriptor> bitmapCache = new LruCache<>(10 * 1024 * 1024);
    private TextPaint labelPaint;
    private ArrayMap<Integer, BitmapDescriptor> normalIconCache = new ArrayMap<>();
    private ArrayMap<Integer, BitmapDescriptor> focusIconCache = new ArrayMap<>();
    private Handler handler = new Handler();

    private boolean locating = false;
    private boolean skipNextCameraChange = false;
    /**
     * Posted 800 ms after the map loads.
     */
    private Runnable refreshTask = this::setupMap;

    void setupMap() {
        EventBusHelper.register(this);
        LocationManager.getInstance().requestLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("key_type", 1);
            // Type 2 or 3 marks a nearby search; any other value keeps it false.
            nearbySearch = 2 == type || 3 == type;
            poi = bundle.getParcelable("key_poi");
            filterArea = bundle.getInt("key_filter_area", 0);
            filterType = bundle.getInt("key_filter_type", 0);
            filterTag = bundle.getInt("key_filter_tag", 0);
            ignoreCity = bundle.getBoolean("key_filter_ignore_city", false);
        }
    }

    @Override
    protected boolean shouldCreateMap() {
        labelPaint = new TextPaint();
        labelPaint.setTextSize(DensityUtils.sp2px(12.0f));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(true);

        locateButton.setVisibility(View.VISIBLE);
        locateButton.setOnClickListener(this::onLocateClick);
        // With no usable position in the poi, the first location fix recenters the map and the
        // camera change it causes is skipped.
        locating = !PoiHelper.hasLocation(poi);
        skipNextCameraChange = locating;

        return true;
    }

    void onLocateClick(View v) {
        locating = true;
        LocationManager.getInstance().requestLocation();
    }

    @Override
    protected void onMapReady() {
        bindMapListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        // Stops location updates and drops pending posts (refreshTask and delayed loads) so none
        // run after the view is gone.
        LocationManager.getInstance().stopLocation();
        EventBusHelper.unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (null != map) map.clear();
        markers.clear();
        markerIndexMap.clear();
        bitmapCache.evictAll();
        normalIconCache.clear();
        focusIconCache.clear();
        if (null != aggregations) aggregations.clear();
        super.onDestroy();
    }

    /**
     * 绑定事件监听器
     */
    private void bindMapListeners() {
        map.setInfoWindowAdapter(this);
        map.setOnMarkerClickListener(this);
        map.setOnMapTouchListener(this::onMapTouch);
    }

    void onMapTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on the map closes the open info window and restores the marker's normal
                // icon.
                hideSelectedInfoWindow();
                break;
        }
    }

    @Override
    protected LatLng getDefaultCenter() {
        if (PoiHelper.hasLocation(poi))
            return new LatLng(poi.lat, poi.lon);
        return super.getDefaultCenter();
    }

    @Override
    protected int getDefaultZoom() {
        // Type 1 with filterType 8 starts farther out, at zoom 10; every other case starts at 14.
        return 1 == type && 8 == filterType ? 10 : 14;
    }

    @Override
    public void onMapLoaded() {
        super.onMapLoaded();
        // Records the starting camera and radius so later camera changes have a baseline.
        lastCameraPosition = map.getCameraPosition();
        maxRadius = getVisibleRadius();
        handler.postDelayed(refreshTask, 800);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);
        // Ignores callbacks before the map has loaded and moves that end where they started.
        if (null == lastCameraPosition || null == cameraPosition
                || lastCameraPosition.equals(cameraPosition)) return;
        float lastZoom = lastCameraPosition.zoom;
        float currentZoom = cameraPosition.zoom;
        // Below zoom 10 no markers are shown; the hint toast appears only if some markers were
        // showing.
        if (currentZoom < 10) {
            if (markers.size() > 0) showToast(R.string.please_zoom_in);
            clearMarkers();
        } else if (lastZoom == currentZoom && !firstLoad) {
            double distance = calcDistance(lastCameraPosition.target.latitude,
                    lastCameraPosition.target.longitude, cameraPosition.target.latitude,
                    cameraPosition.target.longitude);
            if (distance >= maxRadius * 0.67) {
                lastCameraPosition = cameraPosition;
                scheduleLoad(currentZoom, lastCameraPosition.target.latitude,
                        lastCameraPosition.target.longitude);
            }
        } else {
            // Zoom changed (or no load yet): the baseline and radius always update, but one
            // startup recenter or one self-made zoom is consumed without loading.
            lastCameraPosition = cameraPosition;
            maxRadius = getVisibleRadius();
            if (skipNextCameraChange) {
                skipNextCameraChange = false;
            } else if (zoomPending) {
                zoomPending = false;
            } else {
                scheduleLoad(currentZoom, lastCameraPosition.target.latitude,
                        lastCameraPosition.target.longitude);
            }
        }
    }

    /**
     * 可视区域最大半径
     *
     * @return 并非可视区域内的最大矩离, 偏控制用
     */
    private double getVisibleRadius() {
        // Uses the far-left corner, so the value is a diagonal and exceeds half the screen width.
        VisibleRegion region = map.getProjection().getVisibleRegion();
        return calcDistance(map.getCameraPosition().target.latitude,
                map.getCameraPosition().target.longitude, region.farLeft.latitude,
                region.farLeft.longitude);
    }

    /**
     * 水平方向可视半径
     *
     * @return 也是约数
     */
    private double getHorizontalRadius() {
        // Keeps the center latitude and takes only the far-left longitude, giving roughly half the
        // visible width in meters.
        VisibleRegion region = map.getProjection().getVisibleRegion();
        return calcDistance(map.getCameraPosition().target.latitude,
                map.getCameraPosition().target.longitude, map.getCameraPosition().target.latitude,
                region.farLeft.longitude);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The previously selected marker gets its normal icon back before the new one is focused.
        refreshMarkerIcon(selectedMarker, false);
        selectedMarker = marker;
        float zoomLevel = map.getCameraPosition().zoom;
        // Returning true consumes the click, so the map takes no default action.
        if (null == aggregations || aggregations.isEmpty()) return true;
        Integer index = markerIndexMap.get(selectedMarker.getId());
        // Markers not built from aggregations, such as the location marker, return false and fall
        // back to the map's default click handling.
        if (null == index) return false;
        int size = aggregations.size();
        if (index < 0 || index >= size) return false;
        MapAggregation aggregation = aggregations.get(index);
        List<Feed> articleList = aggregation.contents;
        int count = aggregation.count;
        // A cluster with items shows them in the info window; a cluster without items instead
        // zooms in toward it.
        if (1 < count) {
            selectedMarker.setIcon(getClusterIcon(count, true));
            if (null != articleList && !articleList.isEmpty()) {
                selectedMarker.showInfoWindow();
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker.getPosition(),
                        zoomLevel));
            } else {// 无内容时放大地图
                float maxZoom = map.getMaxZoomLevel();
                if (zoomLevel >= maxZoom) {
                    showToast(R.string.zoom_out_limit);
                } else {
                    // Adds 1.7 zoom levels, capped at the maximum. Example: with a maximum of 19,
                    // zoom 17 goes to 18.7 and zoom 18 goes to 19.
                    float newZoom = zoomLevel + 1.7f > maxZoom ? maxZoom : zoomLevel + 1.7f;
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedMarker.getPosition(),
                            newZoom));
                }
            }
        } else if (1 == count) {
            // A single-item marker exists only when its contents list is non-empty, because
            // addAggregationMarkers removes the others.
            Feed content = articleList.get(0);
            if (content.getContentType() == Feed.TYPE_ARTICLE) {
                selectedMarker.setIcon(getTypeIcon(((Article) content).type, true));
            } else if (content.getContentType() == Feed.TYPE_FRESH) {
                // Fresh posts have no type of their own and use the icon key -1.
                selectedMarker.setIcon(getTypeIcon(-1, true));
            } else if (content.getContentType() == Feed.TYPE_POI) {
                selectedMarker.setIcon(getTypeIcon(((ArticlePOI) content).type, true));
            }
            selectedMarker.showInfoWindow();
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel));
        } else return false;
        return true;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow supplies the whole window, so no separate contents view is needed.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated and filled on each call from the map.
        View infoWindow = UiUtils.inflate(activity, R.layout.vw_map_article_window);
        fillInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    @Subscribe
    public void onEvent(IntHolder event) {
        switch (event.value) {
            case LocateEvent.CODE_SUCCESS:
            case LocateEvent.CODE_LOCATION_CHANGED:
                showLocation();
                break;
            case LocateEvent.CODE_FAILED:
                // Failure and timeout toasts appear only while a locate was requested, and they
                // end that request.
                if (locating) {
                    locating = false;
                    showToast(R.string.locating_failed);
                }
                break;
            case LocateEvent.CODE_LOCATING:
                if (locating) showToast(R.string.locating);
                break;
            case LocateEvent.CODE_LOCATE_TIMEOUT:
                if (locating) {
                    locating = false;
                    showToast(R.string.locating_timeout);
                }
                break;
        }
    }

    private void showLocation() {
        AMapLocation aMapLocation = LocationManager.getInstance().getLastLocation();
        if (null != aMapLocation) {
            double lon = aMapLocation.getLongitude();
            double lat = aMapLocation.getLatitude();
            // Replaces the previous position marker so only one is on the map.
            if (null != locationMarker) {
                locationMarker.remove();
                locationMarker = null;
            }
            locationMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .position(new LatLng(lat, lon))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position))
                            .period(50)
            );
            // Only a locate in progress recenters the map, and it keeps the last recorded zoom (the
            // map's own zoom before the map has loaded, when none is recorded yet).
            if (locating) {
                locating = false;
                LatLng latLng = new LatLng(lat, lon);
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                        (null != lastCameraPosition ? lastCameraPosition : map.getCameraPosition()).zoom));
            }
        }
    }

    private void scheduleLoad(float zoom, double lat, double lon) {
        progressView.setVisibility(View.VISIBLE);
        // The position is captured now and loaded 500 ms later; the progress view stays visible
        // until the request answers.
        handler.postDelayed(() -> loadByZoom(zoom, lat, lon), 500);
    }

    /**
     * 依据缩放级别加载并适当移除聚合
     */
    void loadByZoom(float zoomLevel, double lat, double lon) {
        // At maximum zoom every item is requested (trim count Integer.MAX_VALUE); otherwise the
        // trim count is 3. The radius always comes from maxRadius.
        if (zoomLevel >= map.getMaxZoomLevel()) {
            loadData(lat, lon, maxRadius, Integer.MAX_VALUE);
        } else {
            loadData(lat, lon, maxRadius, 3);
        }
    }

    private String buildRequestUrl(double lat, double lon, double radius, int trimCount,
                                   boolean mustHaveResult) {
        RequestParams params = new RequestParams();
        // aggregationRadiusPx already holds pixels, because dpToPx ran once at class load.
        // Multiplying by the scale per pixel turns the 30 dp cluster radius into a ground distance
        // for the current zoom.
        params.put("agg_radius", aggregationRadiusPx * map.getScalePerPixel());
        params.put("agg_trim_count", trimCount);
        params.put("must_have_result", mustHaveResult ? 1 : 0);
        String url;
        if (5 == type || 2 == type) {
            params.put("type", type);
            params.put("lon", lon);
            params.put("lat", lat);
            params.put("radius", radius);
            url = RequestSigner.buildSignedUrl(ApiUrls.articleMap, params);
        } else {
            // Type 3 sends search_type 1; types 1, 4 and the rest send 2.
            params.put("search_type", type != 3 ? 2 : 1);
            try {
                JSONObject filter = new JSONObject();
                // Only positive filter values and a true ignoreCity go into the filter. Example:
                // filterType 8 with all else unset gives {"type":8}.
                if (filterArea > 0) filter.put("area", filterArea);
                if (filterType > 0) filter.put("type", filterType);
                if (filterTag > 0) filter.put("tag", filterTag);
                if (ignoreCity) filter.put("ignore_city", true);
                JSONObject geo = new JSONObject();
                geo.put("lon", lon);
                geo.put("lat", lat);
                geo.put("radius", radius);

                // The filter parameter is left out when no filter is set; geo is always sent.
                if (filter.length() > 0) params.put("filter", filter.toString());
                params.put("geo", geo.toString());
            } catch (JSONException e) {
                LogUtil.logError(e);
            }
            url = RequestSigner.buildSignedUrl(ApiUrls.searchMap, params);
        }
        return url;
    }

    private void loadData(final double lat, final double lon, double radius, int trimCount) {
        ApiRequest.reportError(this);
        // must_have_result is sent only on the very first load of a nearby search, because
        // firstLoad is cleared here before the request.
        final boolean nearby = nearbySearch && firstLoad;
        firstLoad = false;
        String url = buildRequestUrl(lat, lon, radius, trimCount, nearby);
        new TypedApiRequest<MapData>(url) {
            @Override
            protected void deliver(ApiResponse<MapData> apiResponse, ErrorCode errorCode) {
                progressView.setVisibility(View.GONE);
                MapData mapData;
                if (errorCode == ErrorCode.SUCCESS) {
                    mapData = apiResponse.data;
                    if (mapData != null) {
                        aggregations = mapData.aggregations;
                        // When the server widened its radius beyond half the screen width, the map
                        // zooms out so the results fit; zoomPending stops that zoom from
                        // reloading.
                        if (nearby && mapData.radius > getHorizontalRadius()) {
                            adjustZoomToRadius(mapData.radius);
                        }
                    }

                    // Markers are rebuilt from aggregations after every successful response, and
                    // the index map is reset with them.
                    clearMarkers();
                    markerIndexMap.clear();
                    if (null == aggregations || aggregations.isEmpty() || 0 == getTotalCount()) {
                        // Empty result message: nearby or area wording for nearby searches,
                        // articles for type 5, shops for the rest.
                        if (nearbySearch)
                            showToast(nearby ? R.string.no_collect_nearby : R.string.no_collect_area);
                        else if (5 == type) {
                            showToast(R.string.no_article);
                        } else
                            showToast(R.string.no_shop);
                    } else {
                        addAggregationMarkers();
                    }
                } else {
                    showToast(R.string.loading_failed);
                }
            }

            @Override
            protected void onError(RequestError requestError) {
                progressView.setVisibility(View.GONE);
                showToast(R.string.loading_failed);
            }
        }.executeWithTag(this);
    }


    /**
     * Sums the cluster counts; callers must check that aggregations is non-null first.
     */
    private int getTotalCount() {
        int count = 0;
        for (MapAggregation aggregation : aggregations) {
            count += aggregation.count;
        }
        return count;
    }

    private void adjustZoomToRadius(double radius) {
        double horizontalRadius = getHorizontalRadius();
        float newZoom;
        if (radius > horizontalRadius) {
            // Each zoom level halves the ground distance, so the change is log2 of the ratio, less
            // 0.1 for margin. Example: radius 4000 m over 1000 m gives 2, so zoom 15 becomes 12.9,
            // never below 10.
            float n = (float) ParseUtils.logBase(2, radius / horizontalRadius);
            newZoom = map.getCameraPosition().zoom - n - 0.1f;
            if (newZoom < 10) newZoom = 10;
        } else {
            float n = (float) ParseUtils.logBase(2, horizontalRadius / radius);
            newZoom = map.getCameraPosition().zoom + n - 0.1f;
            if (newZoom > map.getMaxZoomLevel()) newZoom = map.getMaxZoomLevel();
        }
        zoomPending = true;
        map.animateCamera(CameraUpdateFactory.zoomTo(newZoom));
    }

    /**
     * 在视野中添加marker
     */
    private void addAggregationMarkers() {
        // The loop index i is what markerIndexMap stores, so skipped entries leave gaps in the
        // index values but never shift them.
        for (int i = 0; i < aggregations.size(); i++) {
            MapAggregation aggregation = aggregations.get(i);
            int count = aggregation.count;
            if (count <= 0) continue;
            // The 0.88 vertical anchor puts the position near the bottom of the pin image.
            Marker marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.88f)
                    .position(new LatLng(aggregation.lat, aggregation.lon)).period(50)
            );
            List<Feed> articleList = aggregation.contents;
            if (1 < count) {
                if (null != articleList && !articleList.isEmpty()) {
                    marker.setTitle("Aggregation Marker.");
                    marker.setSnippet("Aggregation count: " + count);
                }
                marker.setIcon(getClusterIcon(count, false));
                // MarkerTag keeps count and icon type on the marker, so refreshMarkerIcon can
                // redraw it without the aggregations list.
                marker.setObject(new MarkerTag(count, 0));
            } else {
                // A single item with no contents has nothing to show, so the marker is dropped and
                // never indexed.
                if (null == articleList || articleList.isEmpty()) {
                    marker.remove();
                    marker.destroy();
                    continue;
                }
                Feed content = articleList.get(0);
                if (content.getContentType() == Feed.TYPE_ARTICLE) {
                    Article article = (Article) content;
                    ArticlePOI firstPoi = ContentUtil.getFirstPoi(article);
                    if (null != firstPoi) marker.setTitle(firstPoi.name);
                    marker.setSnippet(article.title);
                    marker.setIcon(getTypeIcon(article.type, false));
                    marker.setObject(new MarkerTag(count, article.type));
                } else if (content.getContentType() == Feed.TYPE_FRESH) {
                    Fresh fresh = (Fresh) content;
                    ArticlePOI poi = fresh.poi;
                    if (null != poi) marker.setTitle(poi.name);
                    marker.setSnippet(fresh.content);
                    marker.setIcon(getTypeIcon(-1, false));
                    marker.setObject(new MarkerTag(count, -1));
                } else if (content.getContentType() == Feed.TYPE_POI) {
                    ArticlePOI poi = (ArticlePOI) content;
                    marker.setTitle(poi.name);
                    marker.setSnippet(poi.summary);
                    marker.setIcon(getTypeIcon(poi.type, false));
                    marker.setObject(new MarkerTag(count, poi.type));
                }
            }
            markers.add(marker);
            markerIndexMap.put(marker.getId(), i);
        }
    }

    private BitmapDescriptor getClusterIcon(int count, boolean focus) {
        // One cache entry per count and focus state. Example: count 12 focused uses
        // "cluster_prefix_focus_12".
        String key = "cluster_prefix_" + (focus ? "focus_" : "") + count;
        BitmapDescriptor bitmapDescriptor = bitmapCache.get(key);
        if (null == bitmapDescriptor) {
            Bitmap icon;
            if (focus)
                icon = ImageUtil.drawableToBitmap(ResourceHelper.getDrawable(R.drawable.pin_ic_number_focused));
            else
                icon = ImageUtil.drawableToBitmap(ResourceHelper.getDrawable(R.drawable.pin_ic_number));
            Canvas canvas = new Canvas(icon);
            String clusterCount = count + "";
            float textLen = labelPaint.measureText(clusterCount);
            // Centers the number horizontally, with its baseline at 45% of the pin height.
            canvas.drawText(clusterCount, (icon.getWidth() - textLen) * 0.5f, icon.getHeight() * 0.45f, labelPaint);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
            bitmapCache.put(key, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }

    /**
     * Focused and normal icons are cached in separate maps keyed by content type, with -1 for
     * fresh posts.
     */
    private BitmapDescriptor getTypeIcon(int type, boolean focus) {
        BitmapDescriptor descriptor;
        if (focus) {
            descriptor = focusIconCache.get(type);
            if (null == descriptor) {
                descriptor = BitmapDescriptorFactory.fromBitmap(ImageUtil.drawableToBitmap(
                        ResourceHelper.getDrawable(ContentUtil.getPinFocusedIcon(type))));
                focusIconCache.put(type, descriptor);
            }
        } else {
            descriptor = normalIconCache.get(type);
            if (null == descriptor) {
                descriptor = BitmapDescriptorFactory.fromBitmap(ImageUtil.drawableToBitmap(
                        ResourceHelper.getDrawable(ContentUtil.getPinIcon(type))));
            }
            normalIconCache.put(type, descriptor);
        }
        return descriptor;
    }

    private void clearMarkers() {
        for (Marker marker : markers) {
            // The info window is hidden before removal so none stays open for a deleted marker.
            marker.hideInfoWindow();
            marker.remove();
            marker.destroy();
        }
        markers.clear();
    }

    private void refreshMarkerIcon(Marker marker, boolean focused) {
        if (null == marker) return;
        Object markerObject = marker.getObject();
        // Markers without a MarkerTag, such as the location marker, keep their icon.
        if (markerObject instanceof MarkerTag) {
            MarkerTag tag = (MarkerTag) markerObject;
            if (tag.count > 1) {
                marker.setIcon(getClusterIcon(tag.count, focused));
            } else {
                marker.setIcon(getTypeIcon(tag.type, focused));
            }
        }
    }

    private void fillInfoWindow(Marker marker, View v) {
        ListView listView = (ListView) v.findViewById(R.id.map_article_list);
        final MapArticleAdapter adapter = new MapArticleAdapter(activity);
        listView.setAdapter(adapter);

        // The window is 85% of the screen width and as tall as its list.
        int windowWidth = (int) (UiUtils.getScreenSize(activity).x * 0.85);
        v.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));

        int index = markerIndexMap.get(marker.getId());
        int size = aggregations.size();
        if (index < 0 || index >= size) return;
        List<Feed> contents = aggregations.get(index).contents;
        adapter.replaceItems(contents);

        int count = contents.size();
        int itemHeight = (int) (getResources().getDimension(R.dimen.map_article_item_height));
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        if (null == lp) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Example: item height 100 and divider 2 give 300 + 4 + 50 = 354 px, the half row showing
        // that the list scrolls.
        if (count > 3) {// 固定显示3.5条
            lp.height = itemHeight * 3;
            lp.height += listView.getDividerHeight() * 2;
            lp.height += itemHeight / 2;
        } else {
            // Example: two items with divider 2 give 200 + 2 = 202 px.
            lp.height = itemHeight * count;
            if (count > 1) lp.height += listView.getDividerHeight() * (count - 1);
        }
        listView.setLayoutParams(lp);

        // The listener keeps this marker's contents list, so a later reload does not change which
        // items it opens.
        listView.setOnItemClickListener((parent, view, position, id) ->
                onArticleItemClick(contents, parent, view, position, id));
    }

    void onArticleItemClick(List articleList, AdapterView<?> adapterView, View v, int position, long id) {
        // Positions outside the list are ignored; each content type opens its own detail screen by
        // id.
        if (position >= 0 && position < articleList.size()) {
            Feed content = (Feed) articleList.get(position);
            if (content.getContentType() == Feed.TYPE_ARTICLE) {
                ArticleActivity.startById(activity, ((Article) content).id);
            } else if (content.getContentType() == Feed.TYPE_FRESH) {
                FreshActivity.startById(activity, ((Fresh) content).id);
            } else if (content.getContentType() == Feed.TYPE_POI) {
                ShopActivity.startShop(activity, ((ArticlePOI) content).id);
            }
        }
    }

    /**
     * 计算两点之间的距离，单位为米
     *
     * @return 米
     */
    private double calcDistance(double lat1, double lng1, double lat2, double lng2) {
        // Flat-earth approximation with a 6,367,000 m radius, longitude scaled by the cosine of
        // the mean latitude. Example: 0.01° of latitude gives about 1111 m.
        double dx = Math.toRadians(lng1 - lng2) * 6367000.0 * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double dy = Math.toRadians(lat1 - lat2) * 6367000.0;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void hideSelectedInfoWindow() {
        // Does nothing unless a marker is selected and its window is showing.
        if (null == selectedMarker || !selectedMarker.isInfoWindowShown()) return;
        refreshMarkerIcon(selectedMarker, false);
        selectedMarker.hideInfoWindow();
    }

    /**
     * Data attached to each cluster or item marker; type is the icon key and count above 1 means a
     * cluster icon.
     */
    private class MarkerTag {

        int count = 0;
        int type = 0;

        protected MarkerTag(int count, int type) {
            this.count = count;
            this.type = type;
        }
    }
}
