/*
 * Hosts an AMap map in a fragment and passes the fragment's lifecycle on to its MapView. initViews
 * finds the views and wires the two zoom buttons. onActivityCreated creates the map once, sets its
 * listeners and UI settings, and then calls the onMapReady hook. Once the map has loaded, the
 * camera moves to a default center and zoom. After each camera move the zoom buttons are enabled
 * or disabled against the map's zoom limits. Subclasses override the protected hooks, and
 * openInMapApp can show a point in an external map app.
 */
package com.weibo.freshcity.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.CoordTransform;
import com.weibo.freshcity.module.util.ShareTextBuilder;

public class BaseMapFragment extends BaseFragment implements View.OnClickListener,
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    protected MapView mapView;
    protected AMap map;
    protected View progressView;
    protected ImageView zoomInButton;
    protected ImageView zoomOutButton;
    protected ImageView locateButton;


    /**
     * Subclasses return false to skip creating the map, so map stays null and onClick ignores zoom
     * taps.
     */
    protected boolean shouldCreateMap() {
        return true;
    }

    /**
     * Hook called once, right after setupMap, when map is set and configured.
     */
    protected void onMapReady() {

    }

    @Override
    protected boolean shouldShowErrorView() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void initViews(View root) {
        mapView = (MapView) root.findViewById(R.id.map_view);
        zoomInButton = (ImageView) root.findViewById(R.id.map_zoom_in);
        zoomOutButton = (ImageView) root.findViewById(R.id.map_zoom_out);
        locateButton = (ImageView) root.findViewById(R.id.map_locate);
        progressView = root.findViewById(R.id.map_progress);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map is created here, after the views exist, because initViews has to assign mapView
        // first.
        if (shouldCreateMap()) {
            mapView.onCreate(savedInstanceState);
            // The null check makes fetching, setup and onMapReady run only once per fragment
            // instance.
            if (map == null) {
                map = mapView.getMap();
                setupMap();
                onMapReady();
            }
        }
    }

    private void setupMap() {
        // Registering this fragment as listener is what drives the default camera move and the
        // zoom button updates.
        map.setOnMapLoadedListener(this);
        map.setOnCameraChangeListener(this);
        UiSettings uiSettings = map.getUiSettings();
        // The built-in controls are turned off because the layout supplies its own zoom buttons.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs these lifecycle calls passed on so it can save its state, render, pause
        // and free its resources.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (map != null) {
            switch (v.getId()) {
                case R.id.map_zoom_out:
                    zoomOut();
                    break;
                case R.id.map_zoom_in:
                    zoomIn();
                    break;
            }
        }
    }

    @Override
    public void onMapLoaded() {
        LatLng center = getDefaultCenter();
        // A subclass can return null here to keep the map's starting camera position.
        if (center != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(center, getDefaultZoom()));
        }
    }

    /**
     * Subclasses override this and getDefaultZoom to choose the first view shown after loading.
     */
    protected LatLng getDefaultCenter() {
        return new LatLng(30.657508, 104.065772);
    }

    protected int getDefaultZoom() {
        return 14;
    }

    @Override
    public void onCameraChange(CameraPosition position) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        updateZoomButtons();
    }

    protected void zoomIn() {
        float maxZoom = map.getMaxZoomLevel();
        CameraPosition cameraPosition = map.getCameraPosition();
        float zoom = cameraPosition.zoom;
        // The step is capped at the maximum and the center is kept. For example, zoom 18.5 with a
        // maximum of 19 animates to 19, not 19.5. Already at the maximum, the button is disabled
        // instead.
        if (zoom < maxZoom) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target,
                    zoom + 1 > maxZoom ? maxZoom : zoom + 1));
        } else {
            zoomInButton.setEnabled(false);
        }
    }

    protected void zoomOut() {
        float minZoom = map.getMinZoomLevel();
        CameraPosition cameraPosition = map.getCameraPosition();
        float zoom = cameraPosition.zoom;
        // This mirrors zoomIn. Zoom 3.4 with a minimum of 3 animates to 3. At the minimum, the
        // button is disabled.
        if (zoom > minZoom) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition.target,
                    zoom - 1 < minZoom ? minZoom : zoom - 1));
        } else {
            zoomOutButton.setEnabled(false);
        }
    }

    protected void updateZoomButtons() {
        float maxZoom = map.getMaxZoomLevel();
        float minZoom = map.getMinZoomLevel();
        CameraPosition cameraPosition = map.getCameraPosition();
        float zoom = cameraPosition.zoom;
        // Each button stays enabled only while the zoom is strictly inside the limit. With zoom 19
        // and a maximum of 19, zoom-in is disabled.
        zoomInButton.setEnabled(maxZoom > zoom);
        zoomOutButton.setEnabled(minZoom < zoom);
    }

    // Opens the location in an external map app through a geo: URI
    protected void openInMapApp(String poiTitle, double poiLatitude, double poiLongitude) {
        // The coordinates are passed through CoordTransform.inverseTransform before they go into
        // the URI.
        CoordTransform.LatLng location = CoordTransform.inverseTransform(poiLatitude, poiLongitude);
        ShareTextBuilder builder = ShareTextBuilder.create("geo:{lat},{lon}?q={loc}");
        // Concatenating with an empty string turns each value into text; a null title becomes
        // "null".
        builder.put("lat", location.lat + "");
        builder.put("lon", location.lng + "");
        builder.put("loc", poiTitle + "");
        Uri uri = Uri.parse(builder.build().toString());
        try {
            // startActivity throws when no installed app handles the URI, so the catch shows a
            // toast instead.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            showToast(R.string.map_have_no);
        }
    }
}
