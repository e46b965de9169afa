/*
 * Shows one place of interest from the fragment arguments on a map, with a custom bubble for its
 * name and address, a locate button that marks and centers on the device's position, and a toolbar
 * item that opens the place in an external map app. shouldCreateMap checks the place and, when it
 * passes, sets up the controls and the place's coordinates. onMapReady attaches the bubble adapter
 * and drops the place marker. onMapLoaded centers the camera on the place and, 800 ms later,
 * subscribes to location events and asks for a fix. Fixes, failures and timeouts arrive in
 * onEvent, where locatePending decides whether toasts appear and whether the camera follows the
 * fix.
 */
package com.weibo.freshcity.ui.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.event.IntHolder;
import com.weibo.freshcity.data.event.LocateEvent;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.LocationManager;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SinglePoiMapFragment extends BaseMapFragment implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {
    /**
     * Margin kept free on each side of the bubble; fillBubbleText subtracts it twice from the
     * screen width to get the widest the bubble text may be.
     */
    private static final int infoWindowPadding = DensityUtils.dpToPx(28.0F);
    /**
     * Set only by a tap on the locate button. While it is true, location events produce toasts and
     * the next fix moves the camera; a success, failure or timeout clears it.
     */
    private boolean         locatePending      = false;
    /**
     * Runs the delayed centerRunnable; onDestroy empties it so the runnable cannot fire after
     * teardown.
     */
    private Handler         handler            = new Handler();

    /**
     * Camera taken right after the initial move in onMapLoaded, then replaced by each later,
     * different position in onCameraChangeFinish.
     */
    private CameraPosition cameraPosition;
    private ArticlePOI     poi;
    private Marker         poiMarker;
    private LatLng         poiLatLng;
    /**
     * Marker for the device's own position, replaced on every fix so at most one is on the map.
     */
    private Marker         locationMarker;

    /**
     * Posted 800 ms after the map loads, so location is requested only once the camera sits on the
     * place.
     */
    private Runnable centerRunnable = () -> setupMap();

    /**
     * Subscribes to location events and asks for a fix; the result comes back through onEvent.
     */
    void setupMap() {
        EventBusHelper.register(this);
        LocationManager.getInstance().requestLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // poi stays null when there are no arguments, and shouldCreateMap then reports the
            // place as missing.
            poi = bundle.getParcelable("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so location events stop while the fragment is
        // paused.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        // Stops location updates, cancels a pending centerRunnable and clears all markers before
        // the base class finishes its own teardown.
        LocationManager.getInstance().stopLocation();
        EventBusHelper.unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (map != null) {
            map.clear();
        }
        super.onDestroy();
    }

    @Override
    protected boolean shouldCreateMap() {
        // A missing place, or a negative latitude or longitude, stops map creation with a toast
        // and the error view; for example lat 39.9 with lon -1.0 is rejected just like a null
        // place.
        if (poi == null || poi.lat < 0.0 || poi.lon < 0.0) {
            showToast(R.string.poi_is_null);
            showNetworkError();
            return false;
        }
        // The locate button and the navigation item are set up only for a place that passed the
        // check above.
        locateButton.setVisibility(View.VISIBLE);
        locateButton.setOnClickListener(v -> onLocateClick(v));
        // poiLatLng has to be set here, because onMapReady and onMapLoaded read it later.
        computePoiLatLng();

        TextView rightButton = activity.addTextMenuRes(R.string.navigation);
        rightButton.setTextColor(ContextCompat.getColor(activity, R.color.toolbar_menu_text_color));
        rightButton.setOnClickListener(v -> onNavigateClick(v));

        return true;
    }

    void onLocateClick(View view) {
        // Marks this request as started by the user, so onEvent reports its progress and the
        // resulting fix recenters the camera.
        locatePending = true;
        LocationManager.getInstance().requestLocation();
    }

    void onNavigateClick(View view) {
        // Parentheses are stripped from the name before it is handed on; for example "Cafe
        // (North)" becomes "Cafe North".
        openInMapApp(poi.name.replaceAll("\\(", "").replaceAll("\\)", ""), poi.lat, poi.lon);
    }

    @Override
    protected void onMapReady() {
        // The adapter is bound before the marker is added, so showInfoWindow in addPoiMarker
        // already draws this fragment's bubble.
        bindMapListeners();
        addPoiMarker();
    }

    @Subscribe
    public void onEvent(IntHolder event) {
        // Success and location-changed share one branch. Failure and timeout clear locatePending,
        // while the in-progress code leaves it set so the coming fix still moves the camera. Any
        // other code is ignored.
        switch (event.value) {
            // location available
            case LocateEvent.CODE_SUCCESS:
            case LocateEvent.CODE_LOCATION_CHANGED:
                showCurrentLocation();
                break;

            // locating failed
            case LocateEvent.CODE_FAILED:
                if (locatePending) {
                    locatePending = false;
                    showToast(R.string.locating_failed_retry);
                }
                break;

            // locating in progress
            case LocateEvent.CODE_LOCATING:
                if (locatePending) {
                    showToast(R.string.locating);
                }
                break;

            // locating timed out
            case LocateEvent.CODE_LOCATE_TIMEOUT:
                if (locatePending) {
                    locatePending = false;
                    showToast(R.string.locating_timeout);
                }
                break;
        }
    }

    private void showCurrentLocation() {
        // Reads the cached fix rather than anything carried by the event, and does nothing when no
        // fix is cached.
        AMapLocation location = LocationManager.getInstance().getLastLocation();
        if (location != null) {
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            // The old marker is removed first so repeated fixes do not stack position markers.
            if (locationMarker != null) {
                locationMarker.remove();
                locationMarker = null;
            }
            locationMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(lat, lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_position))
                    .period(50));

            // Only a user-started locate moves the camera, and it keeps the current zoom. The flag
            // is then cleared, so later fixes only move the marker.
            if (locatePending) {
                locatePending = false;
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), map.getCameraPosition().zoom));
            }
        }
    }

    private void computePoiLatLng() {
        double lat = poi.lat;
        double lng = poi.lon;
        poiLatLng = new LatLng(lat, lng);
    }

    private void bindMapListeners() {
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);
    }

    private void addPoiMarker() {
        ArrayList<BitmapDescriptor> bitmap = new ArrayList<>();
        bitmap.add(BitmapDescriptorFactory.defaultMarker(0.0F));
        poiMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(poiLatLng)
                .title(poi.name)
                .snippet(poi.address)
                .icons(bitmap)
                .draggable(true)
                .period(50));
        // Opens the bubble at once so the name and address show without a tap.
        poiMarker.showInfoWindow();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        showToast(marker.getTitle());
    }

    @Override
    public void onMapLoaded() {
        // Centers on the place at zoom level 15, then keeps that camera as the starting value for
        // onCameraChangeFinish.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(poiLatLng, 15));
        cameraPosition = map.getCameraPosition();
        if (poiMarker.isInfoWindowShown()) {
            poiMarker.showInfoWindow();
        }
        // onDestroy removes this delayed runnable if the fragment is torn down before it runs.
        handler.postDelayed(centerRunnable, 800);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);
        // Ignores changes that come before onMapLoaded has stored a camera, null positions, and
        // positions equal to the stored one.
        if (this.cameraPosition == null || cameraPosition == null || this.cameraPosition.equals(cameraPosition)) {
            return;
        }
        this.cameraPosition = cameraPosition;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No contents view is offered; the bubble comes entirely from getInfoWindow.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates a new bubble layout on each call and fills it from the marker's title and
        // snippet.
        View view = UiUtils.inflate(activity, R.layout.vw_map_bubble_window);
        fillBubbleText(marker, view);
        return view;
    }

    private void fillBubbleText(Marker marker, View view) {
        TextView title = (TextView) view.findViewById(R.id.map_bubble_title);
        TextView snippet = (TextView) view.findViewById(R.id.map_bubble_snippet);

        String markerTitle = marker.getTitle();
        String markerSnippet = marker.getSnippet();
        Point point = UiUtils.getScreenSize(activity);
        // For example, a 1080 px wide screen at 3x density has 28 dp = 84 px of padding per side,
        // which leaves 1080 - 168 = 912 px.
        int maxWidth = point.x - infoWindowPadding * 2;
        // An empty title or snippet leaves that TextView as the layout defines it.
        if (!TextUtils.isEmpty(markerTitle)) {
            markerTitle = markerTitle.trim();
            TextPaint textPaint = title.getPaint();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float textLen = textPaint.measureText(markerTitle);
            // Text narrower than the limit keeps wrap_content. Text as wide as the limit or wider
            // is given exactly the limit as its width, so it cannot run past the screen edges.
            if (textLen >= maxWidth) {
                layoutParams.width = maxWidth;
            }
            title.setLayoutParams(layoutParams);
            title.setText(markerTitle);
        }

        if (!TextUtils.isEmpty(markerSnippet)) {
            markerSnippet = markerSnippet.trim();
            TextPaint textPaint = snippet.getPaint();
            // Same width rule as for the title, measured with the snippet's own paint.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            float textLen = textPaint.measureText(markerSnippet);
            if (textLen >= maxWidth) {
                layoutParams.width = maxWidth;
            }
            snippet.setLayoutParams(layoutParams);
            snippet.setText(markerSnippet);
        }
    }
}
